/*
 * Wraps a layout whose root is a bare FrameLayout with no required children, so binding only
 * null-checks and casts the root.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   private FrameBinding(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public static FrameBinding bind(@NonNull View view) {
      // A null argument becomes a NullPointerException named rootView rather than a binding with
      // no root.
      if (view != null) {
         return new FrameBinding((FrameLayout)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
