/*
 * Binds the previous-conversations panel, whose root is a ConstraintLayout. bind verifies twenty
 * child ids in a fixed order and stops at the first absent one. Besides the root, the resulting
 * holder keeps only three views: the root itself again as contentLayout, the close button and the
 * RecyclerView. The refresh button, divider, error views, header, shimmer container and skeleton
 * views are still required for binding to succeed. Removing any of them from the layout makes bind
 * throw, even though no caller can reach them through this class.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.shimmer.ShimmerContainerView;

public final class PreviousConversationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the private rootView; bind assigns both from one cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton closePreviousConversations;

  @NonNull
  public final RecyclerView previousConversations;

  private PreviousConversationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageButton closePreviousConversations,
      @NonNull RecyclerView previousConversations) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closePreviousConversations = closePreviousConversations;
    this.previousConversations = previousConversations;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousConversationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonRefreshPreviousConversations;
      Button buttonRefreshPreviousConversations = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshPreviousConversations == null) {
        break missingId;
      }

      // Cast after the refresh button lookup, so a missing refresh button is reported by id even
      // if the root has the wrong type. Past this line, a root that is not a ConstraintLayout
      // fails with ClassCastException instead.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The skeleton lookups are typed as plain View, so they only check presence; any View
      // subclass with this id satisfies them.
      id = R.id.firstSkeletonAgentPhotoView;
      View firstSkeletonAgentPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (firstSkeletonAgentPhotoView == null) {
        break missingId;
      }

      id = R.id.firstSkeletonItemBottomDivider;
      View firstSkeletonItemBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstSkeletonItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.firstSkeletonTextViewAgentName;
      View firstSkeletonTextViewAgentName = ViewBindings.findChildViewById(rootView, id);
      if (firstSkeletonTextViewAgentName == null) {
        break missingId;
      }

      id = R.id.firstSkeletonTextViewLastMessage;
      View firstSkeletonTextViewLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstSkeletonTextViewLastMessage == null) {
        break missingId;
      }

      id = R.id.imageViewAgentPhotoError;
      ImageView imageViewAgentPhotoError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAgentPhotoError == null) {
        break missingId;
      }

      id = R.id.imageViewClosePreviousConversations;
      ImageButton closePreviousConversations = ViewBindings.findChildViewById(rootView, id);
      if (closePreviousConversations == null) {
        break missingId;
      }

      // Typed as ShimmerContainerView, so the layout's view with this id must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      id = R.id.loadingConstraintLayout;
      ShimmerContainerView loadingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewPreviousConversations;
      RecyclerView previousConversations = ViewBindings.findChildViewById(rootView, id);
      if (previousConversations == null) {
        break missingId;
      }

      id = R.id.secondSkeletonAgentPhotoView;
      View secondSkeletonAgentPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (secondSkeletonAgentPhotoView == null) {
        break missingId;
      }

      id = R.id.secondSkeletonItemBottomDivider;
      View secondSkeletonItemBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondSkeletonItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.secondSkeletonTextViewAgentName;
      View secondSkeletonTextViewAgentName = ViewBindings.findChildViewById(rootView, id);
      if (secondSkeletonTextViewAgentName == null) {
        break missingId;
      }

      id = R.id.secondSkeletonTextViewLastMessage;
      View secondSkeletonTextViewLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondSkeletonTextViewLastMessage == null) {
        break missingId;
      }

      id = R.id.textViewErrorSubTitle;
      TextView textViewErrorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewErrorTitle;
      TextView textViewErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorTitle == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.thirdSkeletonAssignedAgentPhotoView;
      View thirdSkeletonAssignedAgentPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (thirdSkeletonAssignedAgentPhotoView == null) {
        break missingId;
      }

      id = R.id.thirdSkeletonTextViewAgentName;
      View thirdSkeletonTextViewAgentName = ViewBindings.findChildViewById(rootView, id);
      if (thirdSkeletonTextViewAgentName == null) {
        break missingId;
      }

      id = R.id.thirdSkeletonTextViewLastMessage;
      View thirdSkeletonTextViewLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (thirdSkeletonTextViewLastMessage == null) {
        break missingId;
      }

      // rootView and constraintLayoutRoot are the same reference, so getRoot and contentLayout
      // return one view.
      return new PreviousConversationsBinding((ConstraintLayout) rootView, constraintLayoutRoot,
          closePreviousConversations, previousConversations);
    }
    // Reached only by a break. For example, if every earlier id exists but the list's id is
    // absent, id is R.id.recyclerViewPreviousConversations and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
