/*
 * Wraps an inflated new-messages divider. bind requires a label and two divider lines under the
 * root, then returns a binding that exposes only the ConstraintLayout root.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class NewMessagesDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NewMessagesDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMessagesDividerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in the order label, end divider, start divider. With only the start divider
    // missing, the first two pass and id is left at R.id.viewDividerStart for the message.
    missingId: {
      id = R.id.textViewNewMessages;
      TextView textViewNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewMessages == null) {
        break missingId;
      }

      id = R.id.viewDividerEnd;
      View viewDividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerEnd == null) {
        break missingId;
      }

      id = R.id.viewDividerStart;
      View viewDividerStart = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerStart == null) {
        break missingId;
      }

      // Only the root is passed on, so callers reach the label and dividers through getRoot.
      return new NewMessagesDividerBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
