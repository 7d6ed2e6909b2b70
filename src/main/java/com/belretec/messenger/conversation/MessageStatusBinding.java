/*
 * Binds a message-status row under a ConstraintLayout root. bind looks up seven children in a
 * fixed order: message container, status icon, sending progress bar, delivery label, timestamp,
 * end divider and start divider. Unlike the row bindings that only check their dividers, it keeps
 * every one of them as a public field. The first missing view stops the chain, and its ID is named
 * in the NullPointerException.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class MessageStatusBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final FrameLayout frameContainer;
   @NonNull
   public final ImageView statusIcon;
   @NonNull
   public final ProgressBar progressBar;
   @NonNull
   public final TextView deliveryLabel;
   @NonNull
   public final TextView timeStamp;
   /**
    * The dividers are exposed here, so callers can reach them directly rather than only relying on
    * their presence.
    */
   @NonNull
   public final View dividerEnd;
   @NonNull
   public final View dividerStart;

   private MessageStatusBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameContainer, @NonNull ImageView statusIcon, @NonNull ProgressBar progressBar, @NonNull TextView deliveryLabel, @NonNull TextView timeStamp, @NonNull View dividerEnd, @NonNull View dividerStart) {
      this.rootView = rootView;
      this.frameContainer = frameContainer;
      this.statusIcon = statusIcon;
      this.progressBar = progressBar;
      this.deliveryLabel = deliveryLabel;
      this.timeStamp = timeStamp;
      this.dividerEnd = dividerEnd;
      this.dividerStart = dividerStart;
   }

   @NonNull
   public static MessageStatusBinding bind(@NonNull View view) {
      // Each assignment to id comes just before its lookup, so the failure path below reports
      // exactly the ID that was missing.
      int id = R.id.frameLayoutMessageContainer;
      FrameLayout frameContainer = (FrameLayout)ViewBindings.findChildViewById(view, id);
      if (frameContainer != null) {
         id = R.id.imageViewMessageStatus;
         ImageView statusIcon = (ImageView)ViewBindings.findChildViewById(view, id);
         if (statusIcon != null) {
            id = R.id.progressBarDeliveryStatusSending;
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
               id = R.id.textViewDeliveryStatusLabel;
               TextView deliveryLabel = (TextView)ViewBindings.findChildViewById(view, id);
               if (deliveryLabel != null) {
                  id = R.id.textViewTimeStamp;
                  TextView timeStamp = (TextView)ViewBindings.findChildViewById(view, id);
                  if (timeStamp != null) {
                     id = R.id.viewDividerEnd;
                     View dividerEnd = ViewBindings.findChildViewById(view, id);
                     if (dividerEnd != null) {
                        id = R.id.viewDividerStart;
                        View dividerStart = ViewBindings.findChildViewById(view, id);
                        if (dividerStart != null) {
                           // The root cast assumes this layout's ConstraintLayout root; a
                           // different root type throws ClassCastException.
                           return new MessageStatusBinding((ConstraintLayout)view, frameContainer, statusIcon, progressBar, deliveryLabel, timeStamp, dividerEnd, dividerStart);
                        }
                     }
                  }
               }
            }
         }
      }

      // For example, a layout lacking only viewDividerStart passes six lookups and fails here with
      // that ID in the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
