/*
 * Binds a message card layout whose root is a FrameLayout. bind requires the card under
 * R.id.cardViewMessage and the text under R.id.textViewMessage, checked in that order, and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.card.MaterialCardView;

public final class MessageCardBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final MaterialCardView card;
   @NonNull
   public final TextView messageText;

   private MessageCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card, @NonNull TextView messageText) {
      this.rootView = rootView;
      this.card = card;
      this.messageText = messageText;
   }

   @NonNull
   public static MessageCardBinding bind(@NonNull View view) {
      int id = R.id.cardViewMessage;
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (card != null) {
         id = R.id.textViewMessage;
         TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);
         if (messageText != null) {
            // The root is cast to FrameLayout, unlike the ConstraintLayout roots of the row
            // bindings; a root of another type raises ClassCastException.
            return new MessageCardBinding((FrameLayout)view, card, messageText);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Returns the same root as getRoot, typed as FrameLayout.
    */
   @NonNull
   public final FrameLayout getRootLayout() {
      return this.rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
