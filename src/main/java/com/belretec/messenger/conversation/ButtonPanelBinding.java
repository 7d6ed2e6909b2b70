/*
 * Binds an inflated panel layout whose root is a FrameLayout. It exposes a title, five
 * icon-and-label pairs, a selected-button card with its icon, an agent photo custom view and a
 * nested comment section. bind walks the required ids in a fixed order and hands the found include
 * to AddCommentBinding.bind, so the comment views are resolved inside that subtree and returned as
 * a nested binding. An absent view, whether in the panel or in the include, ends binding with a
 * NullPointerException and no binding is built.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgentPhotoView agentPhotoView;

  @NonNull
  public final MaterialCardView cardViewSelectedButtonBackground;

  @NonNull
  public final ImageView imageViewIconFifth;

  @NonNull
  public final ImageView imageViewIconFirst;

  @NonNull
  public final ImageView imageViewIconFourth;

  @NonNull
  public final ImageView imageViewIconSecond;

  @NonNull
  public final ImageView imageViewIconThird;

  @NonNull
  public final ImageView imageViewSelectedButtonIcon;

  /**
   * Nested binding for the included comment layout. Its own getRoot returns the view found under
   * R.id.includeAddComment, not this panel's root.
   */
  @NonNull
  public final AddCommentBinding includeAddComment;

  @NonNull
  public final TextView textViewButtonLabelFifth;

  @NonNull
  public final TextView textViewButtonLabelFirst;

  @NonNull
  public final TextView textViewButtonLabelFourth;

  @NonNull
  public final TextView textViewButtonLabelSecond;

  @NonNull
  public final TextView textViewButtonLabelThird;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Six ImageView and six TextView parameters sit next to each other, so the arguments in bind
   * must follow this list exactly. A swapped pair compiles and silently wires the wrong icon or
   * label.
   */
  private ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull AgentPhotoView agentPhotoView,
      @NonNull MaterialCardView cardViewSelectedButtonBackground,
      @NonNull ImageView imageViewIconFifth, @NonNull ImageView imageViewIconFirst,
      @NonNull ImageView imageViewIconFourth, @NonNull ImageView imageViewIconSecond,
      @NonNull ImageView imageViewIconThird, @NonNull ImageView imageViewSelectedButtonIcon,
      @NonNull AddCommentBinding includeAddComment,
      @NonNull TextView textViewButtonLabelFifth, @NonNull TextView textViewButtonLabelFirst,
      @NonNull TextView textViewButtonLabelFourth, @NonNull TextView textViewButtonLabelSecond,
      @NonNull TextView textViewButtonLabelThird, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.agentPhotoView = agentPhotoView;
    this.cardViewSelectedButtonBackground = cardViewSelectedButtonBackground;
    this.imageViewIconFifth = imageViewIconFifth;
    this.imageViewIconFirst = imageViewIconFirst;
    this.imageViewIconFourth = imageViewIconFourth;
    this.imageViewIconSecond = imageViewIconSecond;
    this.imageViewIconThird = imageViewIconThird;
    this.imageViewSelectedButtonIcon = imageViewSelectedButtonIcon;
    this.includeAddComment = includeAddComment;
    this.textViewButtonLabelFifth = textViewButtonLabelFifth;
    this.textViewButtonLabelFirst = textViewButtonLabelFirst;
    this.textViewButtonLabelFourth = textViewButtonLabelFourth;
    this.textViewButtonLabelSecond = textViewButtonLabelSecond;
    this.textViewButtonLabelThird = textViewButtonLabelThird;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Expects the panel's inflated root. Lookups run in the order written here, with Fifth before
   * First for example, and that order decides which id is reported when several are absent.
   */
  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.agentPhotoView;
      // The generic lookup casts to the custom AgentPhotoView type, so a view of another class
      // with this id fails with ClassCastException rather than the missing-view message.
      AgentPhotoView agentPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (agentPhotoView == null) {
        break missingId;
      }

      id = R.id.cardViewSelectedButtonBackground;
      MaterialCardView cardViewSelectedButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelectedButtonBackground == null) {
        break missingId;
      }

      id = R.id.constraintLayoutButtonContainer;
      ConstraintLayout constraintLayoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.imageViewIconFifth;
      ImageView imageViewIconFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFifth == null) {
        break missingId;
      }

      id = R.id.imageViewIconFirst;
      ImageView imageViewIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFirst == null) {
        break missingId;
      }

      id = R.id.imageViewIconFourth;
      ImageView imageViewIconFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFourth == null) {
        break missingId;
      }

      id = R.id.imageViewIconSecond;
      ImageView imageViewIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconSecond == null) {
        break missingId;
      }

      id = R.id.imageViewIconThird;
      ImageView imageViewIconThird = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconThird == null) {
        break missingId;
      }

      id = R.id.imageViewSelectedButtonIcon;
      ImageView imageViewSelectedButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectedButtonIcon == null) {
        break missingId;
      }

      id = R.id.includeAddComment;
      // Looked up as a plain View because only its subtree is needed here; its concrete type is
      // checked later by the root cast inside AddCommentBinding.bind.
      View includeAddComment = ViewBindings.findChildViewById(rootView, id);
      if (includeAddComment == null) {
        break missingId;
      }
      // Passing the include rather than rootView keeps the nested lookups inside the comment
      // section. This call runs before the label lookups, so a view missing inside the include
      // makes AddCommentBinding.bind throw first, naming the nested id, even if a label below is
      // also missing.
      AddCommentBinding binding_includeAddComment = AddCommentBinding.bind(includeAddComment);

      id = R.id.textViewButtonLabelFifth;
      TextView textViewButtonLabelFifth = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonLabelFifth == null) {
        break missingId;
      }

      id = R.id.textViewButtonLabelFirst;
      TextView textViewButtonLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonLabelFirst == null) {
        break missingId;
      }

      id = R.id.textViewButtonLabelFourth;
      TextView textViewButtonLabelFourth = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonLabelFourth == null) {
        break missingId;
      }

      id = R.id.textViewButtonLabelSecond;
      TextView textViewButtonLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonLabelSecond == null) {
        break missingId;
      }

      id = R.id.textViewButtonLabelThird;
      TextView textViewButtonLabelThird = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonLabelThird == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups and the nested bind have succeeded. The comment
      // field receives the nested binding, not the raw include view.
      return new ButtonPanelBinding((FrameLayout) rootView, agentPhotoView,
          cardViewSelectedButtonBackground, imageViewIconFifth, imageViewIconFirst,
          imageViewIconFourth, imageViewIconSecond, imageViewIconThird, imageViewSelectedButtonIcon,
          binding_includeAddComment, textViewButtonLabelFifth, textViewButtonLabelFirst,
          textViewButtonLabelFourth, textViewButtonLabelSecond, textViewButtonLabelThird,
          textViewTitle);
    }
    // Only panel-level ids reach this line; failures inside the include are thrown from
    // AddCommentBinding.bind and never come here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
