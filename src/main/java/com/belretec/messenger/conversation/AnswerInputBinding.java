/*
 * Wraps an inflated answer-input layout. bind finds the send button, the answer field, its input
 * layout, the progress bar and the label under the root. It passes them with the root to the
 * private constructor, which stores them in final fields. Callers then reach the views through
 * those fields and getRoot.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class AnswerInputBinding implements ViewBinding {
  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final AppCompatEditText answerEditText;

  @NonNull
  public final TextInputLayout answerInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView answerLabel;

  @NonNull
  private final ConstraintLayout rootView;

  private AnswerInputBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton sendButton,
      @NonNull AppCompatEditText answerEditText, @NonNull TextInputLayout answerInputLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView answerLabel) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.answerEditText = answerEditText;
    this.answerInputLayout = answerInputLayout;
    this.progressBar = progressBar;
    this.answerLabel = answerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in this order: buttonSend, editTextAnswer, inputLayoutAnswer, progressChatInput,
   * textViewAnswerLabel. If both the progress bar and the label are absent, id still holds
   * R.id.progressChatInput when the block is left, so only that one is named.
   */
  @NonNull
  public static AnswerInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break here skips the return and lands on the exception. Java keeps labels apart from
    // variables, so the later String of the same name does not clash.
    missingId: {
      id = R.id.buttonSend;
      MaterialButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextAnswer;
      AppCompatEditText editTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editTextAnswer == null) {
        break missingId;
      }

      id = R.id.inputLayoutAnswer;
      TextInputLayout inputLayoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAnswer == null) {
        break missingId;
      }

      id = R.id.progressChatInput;
      ProgressBar progressChatInput = ViewBindings.findChildViewById(rootView, id);
      if (progressChatInput == null) {
        break missingId;
      }

      id = R.id.textViewAnswerLabel;
      AppCompatTextView textViewAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswerLabel == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-ID message.
      return new AnswerInputBinding((ConstraintLayout) rootView, buttonSend, editTextAnswer,
          inputLayoutAnswer, progressChatInput, textViewAnswerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
