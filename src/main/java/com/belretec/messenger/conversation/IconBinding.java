/*
 * Checks that a ConstraintLayout layout contains an AppCompatImageView under R.id.imageViewIcon,
 * then wraps only the root; the image itself is not kept as a field.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class IconBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   private IconBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public static IconBinding bind(@NonNull View view) {
      int id = R.id.imageViewIcon;
      // A null result skips the cast check, but a non-null view of another type under that ID
      // throws ClassCastException here.
      if ((AppCompatImageView)ViewBindings.findChildViewById(view, id) != null) {
         return new IconBinding((ConstraintLayout)view);
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   /**
    * Returns the same object as getRoot, typed as ConstraintLayout.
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
