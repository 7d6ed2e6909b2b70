/*
 * Binds an inflated message row whose root is a ConstraintLayout, exposing the agent photo view,
 * title, message text, timestamp and a nested link-preview binding. bind resolves the required ids
 * in order and delegates the included link-preview subtree to LinkPreviewsBinding.bind. The
 * binding is built only when every one of those steps succeeds.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgentPhotoView imageViewAgentPhoto;

  /**
   * Nested binding created from the view found under R.id.includeLinkPreview, not from this row's
   * root.
   */
  @NonNull
  public final LinkPreviewsBinding includeLinkPreview;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTimeStamp;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Three TextView parameters follow one another, so bind must pass message, timestamp and title
   * in this order. A swap would put text in the wrong view without a compile error.
   */
  private MessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgentPhotoView imageViewAgentPhoto,
      @NonNull LinkPreviewsBinding includeLinkPreview,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTimeStamp,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewAgentPhoto = imageViewAgentPhoto;
    this.includeLinkPreview = includeLinkPreview;
    this.textViewMessage = textViewMessage;
    this.textViewTimeStamp = textViewTimeStamp;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns the root layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
    // Same object as getRoot, returned with its ConstraintLayout type.
    return rootView;
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cardViewMessage;
      MaterialCardView cardViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMessage == null) {
        break missingId;
      }

      id = R.id.imageViewAgentPhoto;
      AgentPhotoView imageViewAgentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAgentPhoto == null) {
        break missingId;
      }

      id = R.id.includeLinkPreview;
      View includeLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (includeLinkPreview == null) {
        break missingId;
      }
      // Any exception from LinkPreviewsBinding.bind propagates out of this method before the
      // remaining text-view lookups run. Passing the include keeps those nested lookups inside the
      // preview subtree.
      LinkPreviewsBinding binding_includeLinkPreview = LinkPreviewsBinding.bind(includeLinkPreview);

      id = R.id.textBox;
      LinearLayoutCompat textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTimeStamp;
      TextView textViewTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeStamp == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new MessageBinding((ConstraintLayout) rootView,
          imageViewAgentPhoto, binding_includeLinkPreview, textViewMessage,
          textViewTimeStamp, textViewTitle);
    }
    // Reached only from a break. id is the last value assigned, which is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
