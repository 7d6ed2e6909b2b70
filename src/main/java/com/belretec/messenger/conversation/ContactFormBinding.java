/*
 * Binds an inflated contact form whose root is a ConstraintLayout. It exposes name, email and
 * details fields with their captions, an email TextInputLayout, a progress indicator and a
 * leave-message button. bind resolves every required id in a fixed order and builds the binding in
 * one constructor call only if all of them are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ContactFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonLeaveMessage;

  @NonNull
  public final AppCompatEditText editTextEnterDetails;

  @NonNull
  public final AppCompatEditText editTextYourEmail;

  @NonNull
  public final AppCompatEditText editTextYourName;

  @NonNull
  public final TextInputLayout inputLayoutYourEmail;

  @NonNull
  public final ProgressBar progressContactForm;

  @NonNull
  public final AppCompatTextView textViewEnterDetails;

  @NonNull
  public final AppCompatTextView textViewYourEmail;

  @NonNull
  public final AppCompatTextView textViewYourName;

  /**
   * Three AppCompatEditText and three AppCompatTextView parameters are adjacent, so bind must pass
   * them in exactly this order. Swapping the email and name fields, for example, would compile and
   * route the user's input to the wrong field.
   */
  private ContactFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonLeaveMessage, @NonNull AppCompatEditText editTextEnterDetails,
      @NonNull AppCompatEditText editTextYourEmail, @NonNull AppCompatEditText editTextYourName,
      @NonNull TextInputLayout inputLayoutYourEmail, @NonNull ProgressBar progressContactForm,
      @NonNull AppCompatTextView textViewEnterDetails,
      @NonNull AppCompatTextView textViewYourEmail,
      @NonNull AppCompatTextView textViewYourName) {
    this.rootView = rootView;
    this.buttonLeaveMessage = buttonLeaveMessage;
    this.editTextEnterDetails = editTextEnterDetails;
    this.editTextYourEmail = editTextYourEmail;
    this.editTextYourName = editTextYourName;
    this.inputLayoutYourEmail = inputLayoutYourEmail;
    this.progressContactForm = progressContactForm;
    this.textViewEnterDetails = textViewEnterDetails;
    this.textViewYourEmail = textViewYourEmail;
    this.textViewYourName = textViewYourName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Requires a view inflated from the contact form layout; it only looks up views beneath it and
   * inflates or attaches nothing.
   */
  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonLeaveMessage;
      MaterialButton buttonLeaveMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaveMessage == null) {
        break missingId;
      }

      id = R.id.contact_form_title;
      TextView contactFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactFormTitle == null) {
        break missingId;
      }

      id = R.id.editTextEnterDetails;
      AppCompatEditText editTextEnterDetails = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnterDetails == null) {
        break missingId;
      }

      id = R.id.editTextYourEmail;
      AppCompatEditText editTextYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextYourEmail == null) {
        break missingId;
      }

      id = R.id.editTextYourName;
      AppCompatEditText editTextYourName = ViewBindings.findChildViewById(rootView, id);
      if (editTextYourName == null) {
        break missingId;
      }

      id = R.id.inputLayoutYourEmail;
      // The declared types here (MaterialButton, AppCompatEditText, TextInputLayout) are narrower
      // than View, and the generic lookup casts to them. A layout that uses a different widget
      // class under one of these ids therefore throws ClassCastException instead of reaching the
      // missing-id report.
      TextInputLayout inputLayoutYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutYourEmail == null) {
        break missingId;
      }

      id = R.id.progressContactForm;
      ProgressBar progressContactForm = ViewBindings.findChildViewById(rootView, id);
      if (progressContactForm == null) {
        break missingId;
      }

      id = R.id.textViewEnterDetails;
      AppCompatTextView textViewEnterDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnterDetails == null) {
        break missingId;
      }

      id = R.id.textViewYourEmail;
      AppCompatTextView textViewYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourEmail == null) {
        break missingId;
      }

      id = R.id.textViewYourName;
      AppCompatTextView textViewYourName = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourName == null) {
        break missingId;
      }

      // The root cast is the last check, so a root other than ConstraintLayout fails here only
      // after every child was found.
      return new ContactFormBinding((ConstraintLayout) rootView, buttonLeaveMessage,
          editTextEnterDetails, editTextYourEmail, editTextYourName, inputLayoutYourEmail,
          progressContactForm, textViewEnterDetails, textViewYourEmail, textViewYourName);
    }
    // id still holds the last value assigned. If only progressContactForm is absent, for example,
    // the earlier lookups succeed and the message names R.id.progressContactForm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
