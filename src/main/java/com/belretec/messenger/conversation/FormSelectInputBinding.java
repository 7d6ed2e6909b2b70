/*
 * Holds the pieces of a dropdown form field: the label, the error label, a TextInputLayout and an
 * autocomplete text view. inflate builds them from one layout, attaches the root to a given parent
 * and checks four child ids in order. Form code receives all four or an exception naming the first
 * absent id.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FormSelectInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView errorLabel;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final AppCompatAutoCompleteTextView select;

  @NonNull
  public final TextInputLayout selectLayout;

  private FormSelectInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView errorLabel, @NonNull MaterialTextView label,
      @NonNull AppCompatAutoCompleteTextView select, @NonNull TextInputLayout selectLayout) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.label = label;
    this.select = select;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With a null parent the root gets default layout parameters and stays detached. With a
    // parent, the parameters come from it and addView attaches the root right after.
    View root = inflater.inflate(R.layout.dixa_form_select_input, parent, false);
    if (parent != null) {
      parent.addView(root);
    }
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // For example, a layout with error_label and label but no select stops at the third step,
    // never checks select_layout and throws naming select.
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

      id = R.id.select;
      AppCompatAutoCompleteTextView select = ViewBindings.findChildViewById(root, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.select_layout;
      TextInputLayout selectLayout = ViewBindings.findChildViewById(root, id);
      if (selectLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException after
      // all lookups have passed.
      return new FormSelectInputBinding((LinearLayoutCompat) root, errorLabel, label, select,
          selectLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
