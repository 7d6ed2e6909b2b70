/*
 * Collects the single-line text input of a form together with its label and error label. The
 * static inflate method is the only path to a constructed instance. It inflates the layout, adds
 * the root to an optional parent and verifies error_label, label and text_field in that order,
 * throwing on the first miss.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class FormTextFieldInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView errorLabel;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final TextInputEditText textField;

  private FormTextFieldInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView errorLabel, @NonNull MaterialTextView label,
      @NonNull TextInputEditText textField) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.label = label;
    this.textField = textField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextFieldInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToRoot false and then calling addView attaches the root exactly once.
    // With a null parent, the root is returned unattached and without parent-derived layout
    // parameters.
    View root = inflater.inflate(R.layout.dixa_form_text_field_input, parent, false);
    if (parent != null) {
      parent.addView(root);
    }
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // For example, if only text_field is missing, both labels resolve, the third step breaks out
    // and the message names text_field.
    missingId: {
      id = R.id.error_label;
      MaterialTextView errorLabel = ViewBindings.findChildViewById(root, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text_field;
      TextInputEditText textField = ViewBindings.findChildViewById(root, id);
      if (textField == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayoutCompat root element.
      return new FormTextFieldInputBinding((LinearLayoutCompat) root, errorLabel, label,
          textField);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
