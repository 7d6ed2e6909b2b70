/*
 * Wraps an inflated feedback card. bind finds an included add-comment layout, binds it through
 * AddCommentBinding, finds the feedback title, and stores both with the MaterialCardView root.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.card.MaterialCardView;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AddCommentBinding addCommentView;

  @NonNull
  public final AppCompatTextView feedbackTitle;

  private FeedbackBinding(@NonNull MaterialCardView rootView,
      @NonNull AddCommentBinding addCommentView, @NonNull AppCompatTextView feedbackTitle) {
    this.rootView = rootView;
    this.addCommentView = addCommentView;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The include is checked first, so a missing include is reported before a missing title.
      id = R.id.includeAddComment;
      View includeAddComment = ViewBindings.findChildViewById(rootView, id);
      if (includeAddComment == null) {
        break missingId;
      }
      // AddCommentBinding.bind runs before the title lookup. An exception from it leaves this
      // method unchanged, and no FeedbackBinding is made.
      AddCommentBinding binding_addCommentView = AddCommentBinding.bind(includeAddComment);

      id = R.id.textViewFeedbackTitle;
      AppCompatTextView textViewFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeedbackTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after both children are found, so the wrong root
      // type raises ClassCastException at this point.
      return new FeedbackBinding((MaterialCardView) rootView, binding_addCommentView,
          textViewFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
