/*
 * Binds a menu-options message item under a ConstraintLayout root. bind looks up seven children in
 * a fixed order and requires all of them. It keeps six: the message card, agent photo, menu
 * RecyclerView, message text, timestamp and title. The text box is only checked. id is reassigned
 * before each lookup, so on failure the thrown NullPointerException names the missing resource.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class MenuOptionsBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final MaterialCardView card;
   @NonNull
   public final AgentPhotoView photo;
   /**
    * Holds the menu options and is found under R.id.recyclerViewMenuOptions; the binding only
    * exposes it.
    */
   @NonNull
   public final RecyclerView menuList;
   @NonNull
   public final TextView messageText;
   @NonNull
   public final TextView timeStamp;
   @NonNull
   public final TextView title;

   private MenuOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull AgentPhotoView photo, @NonNull RecyclerView menuList, @NonNull TextView messageText, @NonNull TextView timeStamp, @NonNull TextView title) {
      this.rootView = rootView;
      this.card = card;
      this.photo = photo;
      this.menuList = menuList;
      this.messageText = messageText;
      this.timeStamp = timeStamp;
      this.title = title;
   }

   @NonNull
   public static MenuOptionsBinding bind(@NonNull View view) {
      int id = R.id.cardViewMessage;
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (card != null) {
         id = R.id.imageViewSystemPhoto;
         AgentPhotoView photo = (AgentPhotoView)ViewBindings.findChildViewById(view, id);
         if (photo != null) {
            id = R.id.recyclerViewMenuOptions;
            RecyclerView menuList = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (menuList != null) {
               id = R.id.textBox;
               // Required in the layout but not stored; its presence is the only check made.
               LinearLayoutCompat textBox = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
               if (textBox != null) {
                  id = R.id.textViewMessage;
                  TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);
                  if (messageText != null) {
                     id = R.id.textViewTimeStamp;
                     TextView timeStamp = (TextView)ViewBindings.findChildViewById(view, id);
                     if (timeStamp != null) {
                        id = R.id.textViewTitle;
                        TextView title = (TextView)ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                           // Casting the root assumes bind receives this layout's ConstraintLayout
                           // root itself.
                           return new MenuOptionsBinding((ConstraintLayout)view, card, photo, menuList, messageText, timeStamp, title);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached on the first null lookup. For example, if only the title is missing, every earlier
      // view was found and id is R.id.textViewTitle.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Same object as getRoot, typed as ConstraintLayout for callers that need layout-specific
    * calls.
    */
   @NonNull
   public final ConstraintLayout getRootLayout() {
      return this.rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
