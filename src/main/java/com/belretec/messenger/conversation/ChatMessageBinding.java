/*
 * Wraps an inflated chat-message row. bind checks nine IDs under the root in a fixed order and
 * turns the two included sub-layouts into ArticleSourcesBinding and LinkPreviewsBinding objects.
 * It passes those, with the agent photo and four text views, to the private constructor. bind
 * succeeds only when all nine IDs are found and both nested binds return.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  public final AgentPhotoView agentPhoto;

  @NonNull
  public final ArticleSourcesBinding articleBadge;

  @NonNull
  public final LinkPreviewsBinding linkPreview;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final ConstraintLayout rootView;

  private ChatMessageBinding(@NonNull ConstraintLayout rootView, @NonNull AgentPhotoView agentPhoto,
      @NonNull ArticleSourcesBinding articleBadge, @NonNull LinkPreviewsBinding linkPreview,
      @NonNull TextView messageText, @NonNull TextView subText, @NonNull TextView timeStamp,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agentPhoto = agentPhoto;
    this.articleBadge = articleBadge;
    this.linkPreview = linkPreview;
    this.messageText = messageText;
    this.subText = subText;
    this.timeStamp = timeStamp;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The message card is checked first, so when it is absent that ID is reported even if every
      // later view is also missing.
      id = R.id.cardViewMessage;
      MaterialCardView cardViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMessage == null) {
        break missingId;
      }

      // The agentPhoto field is filled from the view with ID imageViewSystemPhoto, not from one
      // named after the field.
      id = R.id.imageViewSystemPhoto;
      AgentPhotoView imageViewSystemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSystemPhoto == null) {
        break missingId;
      }

      id = R.id.include_article_badge;
      View includeArticleBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeArticleBadge == null) {
        break missingId;
      }
      // The nested bind runs as soon as its include is found, before the remaining lookups. If it
      // throws, that exception leaves this method as is, so a fault inside the badge layout
      // surfaces before, say, a missing textViewMessage would.
      ArticleSourcesBinding binding_articleBadge = ArticleSourcesBinding.bind(includeArticleBadge);

      id = R.id.includeLinkPreview;
      View includeLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (includeLinkPreview == null) {
        break missingId;
      }
      // The outer lookup only finds the include root; anything beneath it is handled by
      // LinkPreviewsBinding.bind.
      LinkPreviewsBinding binding_linkPreview = LinkPreviewsBinding.bind(includeLinkPreview);

      id = R.id.message_text_wrapper;
      ConstraintLayout messageTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (messageTextWrapper == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewSubText;
      TextView textViewSubText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubText == null) {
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

      // The root is cast to ConstraintLayout only here, after all nine checks, so a wrong root
      // type shows as ClassCastException rather than as a missing-ID message.
      return new ChatMessageBinding((ConstraintLayout) rootView, imageViewSystemPhoto,
          binding_articleBadge, binding_linkPreview, textViewMessage, textViewSubText,
          textViewTimeStamp, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
