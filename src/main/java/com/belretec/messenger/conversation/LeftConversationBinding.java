/*
 * Binds a left-conversation row with a ConstraintLayout root. bind requires the text view, then
 * the end divider, then the start divider, and keeps only the text view.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class LeftConversationBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView leftText;

   private LeftConversationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView leftText) {
      this.rootView = rootView;
      this.leftText = leftText;
   }

   @NonNull
   public static LeftConversationBinding bind(@NonNull View view) {
      int id = R.id.textViewLeftConversation;
      TextView leftText = (TextView)ViewBindings.findChildViewById(view, id);
      if (leftText != null) {
         id = R.id.viewDividerEnd;
         // The dividers are checked for presence only and are not stored.
         View divider = ViewBindings.findChildViewById(view, id);
         if (divider != null) {
            id = R.id.viewDividerStart;
            divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
               return new LeftConversationBinding((ConstraintLayout)view, leftText);
            }
         }
      }

      // The message names the last ID looked up. When the text view is missing, that is
      // R.id.textViewLeftConversation, and neither divider is checked.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
