/*
 * Holds the multi-line text input of a form with its label and error label. inflate builds the
 * layout, attaches it to the parent if one is given and resolves the three children in order. It
 * throws with the resource name of the first child that is absent.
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

public final class FormTextAreaInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView errorLabel;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final TextInputEditText textArea;

  private FormTextAreaInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView errorLabel, @NonNull MaterialTextView label,
      @NonNull TextInputEditText textArea) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.label = label;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextAreaInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false stops the inflater from attaching, so addView below adds the root exactly
    // once. Attaching happens before the lookups, so a missing child throws after root is already
    // in parent.
    View root = inflater.inflate(R.layout.dixa_form_text_area_input, parent, false);
    if (parent != null) {
      parent.addView(root);
    }
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // Only the first absent id is reported: with label and text_area both missing, error_label
    // passes, label fails and text_area is never checked.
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

      id = R.id.text_area;
      TextInputEditText textArea = ViewBindings.findChildViewById(root, id);
      if (textArea == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new FormTextAreaInputBinding((LinearLayoutCompat) root, errorLabel, label,
          textArea);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
