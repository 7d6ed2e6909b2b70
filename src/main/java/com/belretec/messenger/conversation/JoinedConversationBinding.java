/*
 * Binds a joined-conversation row under a ConstraintLayout root. bind requires an agent photo, a
 * text view and two divider views, but keeps only the photo and the text; the dividers are checked
 * for presence and then dropped. The lookups run in a fixed order, and the first missing view ends
 * the chain.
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

public final class JoinedConversationBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final AgentPhotoView photoView;
   @NonNull
   public final TextView joinedText;

   private JoinedConversationBinding(@NonNull ConstraintLayout rootView, @NonNull AgentPhotoView photoView, @NonNull TextView joinedText) {
      this.rootView = rootView;
      this.photoView = photoView;
      this.joinedText = joinedText;
   }

   @NonNull
   public static JoinedConversationBinding bind(@NonNull View view) {
      int id = R.id.agentPhotoView;
      AgentPhotoView photoView = (AgentPhotoView)ViewBindings.findChildViewById(view, id);
      if (photoView != null) {
         id = R.id.textViewJoinedConversation;
         TextView joinedText = (TextView)ViewBindings.findChildViewById(view, id);
         if (joinedText != null) {
            id = R.id.viewDividerEnd;
            // One local is reused for both dividers because neither is kept; only whether each is
            // non-null matters.
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
               id = R.id.viewDividerStart;
               divider = ViewBindings.findChildViewById(view, id);
               if (divider != null) {
                  return new JoinedConversationBinding((ConstraintLayout)view, photoView, joinedText);
               }
            }
         }
      }

      // id holds the ID of the failed lookup. For example, it is R.id.viewDividerStart when only
      // the start divider is missing.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
