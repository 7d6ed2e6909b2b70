/*
 * Checks that a waiting-for-agent row under a ConstraintLayout root has its text view and both
 * dividers, then wraps only the root. None of the three children is kept as a field.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class WaitingForAgentBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   private WaitingForAgentBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public static WaitingForAgentBinding bind(@NonNull View view) {
      int id = R.id.textViewWaitingForAgent;
      TextView waitingText = (TextView)ViewBindings.findChildViewById(view, id);
      if (waitingText != null) {
         id = R.id.viewDividerEnd;
         // One local serves both divider checks, since only whether each is non-null matters.
         View divider = ViewBindings.findChildViewById(view, id);
         if (divider != null) {
            id = R.id.viewDividerStart;
            divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
               return new WaitingForAgentBinding((ConstraintLayout)view);
            }
         }
      }

      // id names the first lookup that failed. When the text view is missing, neither divider is
      // checked.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
