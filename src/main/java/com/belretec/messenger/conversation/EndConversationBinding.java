/*
 * Binds an already inflated end-conversation layout. bind searches the given root for eight child
 * views by id, in a fixed order, and either builds a holder of five of them or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the root cast to
 * ConstraintLayout, so the layout's top view must be that type. The constructor is private, so
 * bind is the only way to get an instance. bind inflates nothing itself; the caller supplies a
 * view that already holds the children.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.button.MaterialButton;

public final class EndConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonEndConversation;

  @NonNull
  public final ImageButton closeEndConversationButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView errorTextView;

  private EndConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonEndConversation,
      @NonNull ImageButton closeEndConversationButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView errorTextView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEndConversation = buttonEndConversation;
    this.closeEndConversationButton = closeEndConversationButton;
    this.progressBar = progressBar;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EndConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this block leaves id naming the
    // view that was missing. For example, if buttonCancel was found but buttonEndConversation is
    // absent, id holds R.id.buttonEndConversation and the lookups after it never run.
    missingId: {
      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonEndConversation;
      MaterialButton buttonEndConversation = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndConversation == null) {
        break missingId;
      }

      id = R.id.imageViewCloseEndConversation;
      ImageButton closeEndConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEndConversationButton == null) {
        break missingId;
      }

      // linearLayoutContent, textViewInfo and textViewTitle must exist for bind to succeed, yet no
      // field keeps them.
      id = R.id.linearLayoutContent;
      LinearLayoutCompat linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.progress_bar_end_conversation;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewError;
      AppCompatTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      AppCompatTextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast runs only once every lookup has passed, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      return new EndConversationBinding((ConstraintLayout) rootView, buttonCancel,
          buttonEndConversation, closeEndConversationButton, progressBar, errorTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
