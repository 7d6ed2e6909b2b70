/*
 * Wraps an already-inflated comment-entry layout whose root is a ConstraintLayout and exposes its
 * views as final, non-null fields. The static bind method resolves each required child by resource
 * id and stops at the first one that is absent. Only when every lookup succeeds does it hand all
 * the views to the private constructor in a single call. The object holds no other state, so a
 * caller binds once per inflated view and then reads the fields directly. ButtonPanelBinding
 * reaches this class by binding its included comment section.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.card.MaterialCardView;

public final class AddCommentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as View as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelComment;

  @NonNull
  public final Button buttonSaveComment;

  @NonNull
  public final MaterialCardView cardViewCommentContainer;

  @NonNull
  public final MaterialCardView cardViewExpandableButtonContainer;

  @NonNull
  public final EditText editTextComment;

  @NonNull
  public final ImageView imageViewCommentSavedIcon;

  @NonNull
  public final ImageView imageViewExpandCommentArrow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewManageComment;

  @NonNull
  public final TextView textViewSavedComment;

  @NonNull
  public final TextView textViewThankYouLabel;

  @NonNull
  public final View viewSavedCommentDivider;

  /**
   * Private, so instances only come from bind, which has already checked every argument. Several
   * parameters share a type: two Buttons, two MaterialCardViews, two ImageViews and three
   * TextViews. The call in bind must therefore follow this order exactly, because a swapped pair
   * would still compile.
   */
  private AddCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelComment, @NonNull Button buttonSaveComment,
      @NonNull MaterialCardView cardViewCommentContainer,
      @NonNull MaterialCardView cardViewExpandableButtonContainer,
      @NonNull EditText editTextComment, @NonNull ImageView imageViewCommentSavedIcon,
      @NonNull ImageView imageViewExpandCommentArrow, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewManageComment, @NonNull TextView textViewSavedComment,
      @NonNull TextView textViewThankYouLabel, @NonNull View viewSavedCommentDivider) {
    this.rootView = rootView;
    this.buttonCancelComment = buttonCancelComment;
    this.buttonSaveComment = buttonSaveComment;
    this.cardViewCommentContainer = cardViewCommentContainer;
    this.cardViewExpandableButtonContainer = cardViewExpandableButtonContainer;
    this.editTextComment = editTextComment;
    this.imageViewCommentSavedIcon = imageViewCommentSavedIcon;
    this.imageViewExpandCommentArrow = imageViewExpandCommentArrow;
    this.progressBar = progressBar;
    this.textViewManageComment = textViewManageComment;
    this.textViewSavedComment = textViewSavedComment;
    this.textViewThankYouLabel = textViewThankYouLabel;
    this.viewSavedCommentDivider = viewSavedCommentDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Takes a view that was already inflated from the matching layout; it neither inflates nor
   * attaches anything. Lookups run in the order written here, so when several views are missing
   * the exception names the first of them in that order.
   */
  @NonNull
  public static AddCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonAddComment;
      Button buttonAddComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddComment == null) {
        break missingId;
      }

      id = R.id.buttonCancelComment;
      // findChildViewById is generic, so the assignment casts its result to the declared type. A
      // view that has this id but a different class fails with ClassCastException and never
      // reaches the missing-id report.
      Button buttonCancelComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelComment == null) {
        break missingId;
      }

      id = R.id.buttonSaveComment;
      Button buttonSaveComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveComment == null) {
        break missingId;
      }

      id = R.id.cardViewCommentContainer;
      MaterialCardView cardViewCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommentContainer == null) {
        break missingId;
      }

      id = R.id.cardViewExpandableButtonContainer;
      MaterialCardView cardViewExpandableButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewExpandableButtonContainer == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.imageViewCommentSavedIcon;
      ImageView imageViewCommentSavedIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommentSavedIcon == null) {
        break missingId;
      }

      id = R.id.imageViewExpandCommentArrow;
      ImageView imageViewExpandCommentArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpandCommentArrow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewManageComment;
      TextView textViewManageComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewManageComment == null) {
        break missingId;
      }

      id = R.id.textViewSavedComment;
      TextView textViewSavedComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewSavedComment == null) {
        break missingId;
      }

      id = R.id.textViewThankYouLabel;
      TextView textViewThankYouLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewThankYouLabel == null) {
        break missingId;
      }

      id = R.id.viewSavedCommentDivider;
      View viewSavedCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSavedCommentDivider == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than a missing-view error.
      return new AddCommentBinding((ConstraintLayout) rootView,
          buttonCancelComment, buttonSaveComment, cardViewCommentContainer,
          cardViewExpandableButtonContainer, editTextComment, imageViewCommentSavedIcon,
          imageViewExpandCommentArrow, progressBar, textViewManageComment, textViewSavedComment,
          textViewThankYouLabel, viewSavedCommentDivider);
    }
    // Reached only through a break, with id still holding the last value assigned, which is the id
    // whose lookup returned null. For example, if only the save button is absent, the two earlier
    // button lookups pass, id is left at R.id.buttonSaveComment, and that resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
