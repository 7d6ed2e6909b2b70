/*
 * Binds a layout whose ConstraintLayout root holds a single required TextView under
 * R.id.tv_article_title. bind throws a NullPointerException naming that ID when the view is
 * absent.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ArticleTitleBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView titleText;

   private ArticleTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.titleText = titleText;
   }

   @NonNull
   public static ArticleTitleBinding bind(@NonNull View view) {
      int id = R.id.tv_article_title;
      TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
      if (titleText != null) {
         // Casting the root assumes the view passed in is the layout's ConstraintLayout root; any
         // other type raises ClassCastException.
         return new ArticleTitleBinding((ConstraintLayout)view, titleText);
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   /**
    * Same object as getRoot, but typed as ConstraintLayout so callers need no cast.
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
