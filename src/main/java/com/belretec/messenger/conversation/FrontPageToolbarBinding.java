/*
 * Binds a toolbar layout whose ConstraintLayout root carries a close button and a logo image, both
 * required. bind checks them in that order and, on the first miss, throws a NullPointerException
 * naming the missing ID.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FrontPageToolbarBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ConstraintLayout frontPageToolbar;
   @NonNull
   public final ImageButton imageViewCloseFrontPage;
   @NonNull
   public final ImageView imageViewToolbarLogo;

   private FrontPageToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout frontPageToolbar, @NonNull ImageButton imageViewCloseFrontPage, @NonNull ImageView imageViewToolbarLogo) {
      this.rootView = rootView;
      this.frontPageToolbar = frontPageToolbar;
      this.imageViewCloseFrontPage = imageViewCloseFrontPage;
      this.imageViewToolbarLogo = imageViewToolbarLogo;
   }

   @NonNull
   public static FrontPageToolbarBinding bind(@NonNull View view) {
      // The cast happens before any lookup, so a root that isn't a ConstraintLayout fails with
      // ClassCastException even when both children exist.
      ConstraintLayout layout = (ConstraintLayout)view;
      int id = R.id.imageViewCloseFrontPage;
      ImageButton closeButton = (ImageButton)ViewBindings.findChildViewById(view, id);
      if (closeButton != null) {
         id = R.id.imageViewToolbarLogo;
         ImageView logo = (ImageView)ViewBindings.findChildViewById(view, id);
         if (logo != null) {
            // layout is passed twice, filling both rootView and frontPageToolbar with the same
            // view.
            return new FrontPageToolbarBinding(layout, layout, closeButton, logo);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
