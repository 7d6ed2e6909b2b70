/*
 * Binds a typing-indicator layout with a ConstraintLayout root. bind checks six ids, from the card
 * view through the chatbot star image, and keeps the three dot images and the AgentPhotoView. The
 * card view and star image must exist for bind to succeed but are not kept in any field.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class TypingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final AgentPhotoView agentPhoto;

  private TypingIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull AgentPhotoView agentPhoto) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.agentPhoto = agentPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its search, so a break leaves id naming the first missing view.
      // For example, if dot2 is absent, id is R.id.dot2 and dot3 and the later views are never
      // searched.
      id = R.id.cardViewTypingIndicator;
      MaterialCardView cardViewTypingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTypingIndicator == null) {
        break missingId;
      }

      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.imageViewAgentPhoto;
      // The assignment requires the view with this id to be an AgentPhotoView or a subclass;
      // another view type raises ClassCastException here instead of the missing-id error.
      AgentPhotoView agentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (agentPhoto == null) {
        break missingId;
      }

      id = R.id.imageViewChatbotStar;
      ImageView imageViewChatbotStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChatbotStar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so missing children are reported
      // before a wrong root type.
      return new TypingIndicatorBinding((ConstraintLayout) rootView, dot1, dot2, dot3, agentPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
