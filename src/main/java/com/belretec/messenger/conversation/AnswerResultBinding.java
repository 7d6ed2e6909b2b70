/*
 * Binds an answer-result item layout whose root is a ConstraintLayout. bind looks up ten children
 * by resource ID in a fixed order and builds the holder only if every lookup succeeds. The holder
 * keeps seven of those views plus the root. Before each lookup, id is overwritten with that
 * lookup's ID, so when a lookup fails the thrown NullPointerException names the resource that was
 * missing. The nested edit area is wrapped in its own AnswerInputBinding, and callers reach its
 * views through includeEdit.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.card.MaterialCardView;

public final class AnswerResultBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Found under R.id.cardViewAnswerResult, not R.id.cardViewMessage; the message card is only
    * checked for presence.
    */
   @NonNull
   public final MaterialCardView card;
   @NonNull
   public final AgentPhotoView photo;
   /**
    * Wraps the included edit layout, built by AnswerInputBinding.bind on the child found under
    * R.id.includeEditContent.
    */
   @NonNull
   public final AnswerInputBinding includeEdit;
   @NonNull
   public final TextView messageText;
   @NonNull
   public final AppCompatTextView resultAnswer;
   @NonNull
   public final AppCompatTextView resultLabel;
   @NonNull
   public final TextView timeStamp;

   private AnswerResultBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull AgentPhotoView photo, @NonNull AnswerInputBinding includeEdit, @NonNull TextView messageText, @NonNull AppCompatTextView resultAnswer, @NonNull AppCompatTextView resultLabel, @NonNull TextView timeStamp) {
      this.rootView = rootView;
      this.card = card;
      this.photo = photo;
      this.includeEdit = includeEdit;
      this.messageText = messageText;
      this.resultAnswer = resultAnswer;
      this.resultLabel = resultLabel;
      this.timeStamp = timeStamp;
   }

   /**
    * Each lookup is nested inside the previous success, so the first missing view stops the chain.
    * A view whose type doesn't match its cast raises ClassCastException instead of the
    * NullPointerException at the end.
    */
   @NonNull
   public static AnswerResultBinding bind(@NonNull View view) {
      int id = R.id.cardViewAnswerResult;
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (card != null) {
         id = R.id.cardViewMessage;
         // Looked up only so the layout must contain it; the result is not stored in the binding,
         // and the same holds for textBox and title below.
         MaterialCardView messageCard = (MaterialCardView)ViewBindings.findChildViewById(view, id);
         if (messageCard != null) {
            id = R.id.imageViewSystemPhoto;
            AgentPhotoView photo = (AgentPhotoView)ViewBindings.findChildViewById(view, id);
            if (photo != null) {
               id = R.id.includeEditContent;
               View editContent = ViewBindings.findChildViewById(view, id);
               if (editContent != null) {
                  // The included layout is bound as soon as it is found, before the remaining
                  // lookups, so anything thrown by AnswerInputBinding.bind surfaces ahead of the
                  // later checks.
                  AnswerInputBinding includeEdit = AnswerInputBinding.bind(editContent);
                  id = R.id.textBox;
                  LinearLayoutCompat textBox = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
                  if (textBox != null) {
                     id = R.id.textViewMessage;
                     TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);
                     if (messageText != null) {
                        id = R.id.textViewResultAnswer;
                        AppCompatTextView resultAnswer = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (resultAnswer != null) {
                           id = R.id.textViewResultLabel;
                           AppCompatTextView resultLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                           if (resultLabel != null) {
                              id = R.id.textViewTimeStamp;
                              TextView timeStamp = (TextView)ViewBindings.findChildViewById(view, id);
                              if (timeStamp != null) {
                                 id = R.id.textViewTitle;
                                 TextView title = (TextView)ViewBindings.findChildViewById(view, id);
                                 if (title != null) {
                                    // The root is cast rather than looked up, so bind assumes it
                                    // is handed the layout's own ConstraintLayout root.
                                    return new AnswerResultBinding((ConstraintLayout)view, card, photo, includeEdit, messageText, resultAnswer, resultLabel, timeStamp);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null, and id still holds that lookup's ID. For
      // example, a missing textViewResultLabel produces a message naming that resource, and the
      // lookups after it are never run.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
