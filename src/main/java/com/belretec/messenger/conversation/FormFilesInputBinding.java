/*
 * Groups the widgets of a form's file-attachment field: a label, an error label, a RecyclerView of
 * files and an add-file control reached through a nested binding. Form code can then set text,
 * errors and list adapters through the one object built by inflate.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textview.MaterialTextView;

public final class FormFilesInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView errorLabel;

  @NonNull
  public final RecyclerView formFiles;

  @NonNull
  public final AddFileBinding addFile;

  @NonNull
  public final MaterialTextView label;

  private FormFilesInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView errorLabel, @NonNull RecyclerView formFiles,
      @NonNull AddFileBinding addFile, @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.formFiles = formFiles;
    this.addFile = addFile;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates the form files layout, attaches it to parent when one is given, then resolves required
   * children. It throws on the first missing id.
   */
  @NonNull
  public static FormFilesInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the inflater from attaching, so parent only produces matching layout
    // parameters. The explicit addView below does the attaching, which lets a null parent work and
    // return a detached root.
    View root = inflater.inflate(R.layout.dixa_form_files_input, parent, false);
    if (parent != null) {
      // The view joins parent before any lookup. If a child is missing, the exception is thrown
      // with root already added to parent.
      parent.addView(root);
    }
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.error_label;
      MaterialTextView errorLabel = ViewBindings.findChildViewById(root, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.form_files;
      RecyclerView formFiles = ViewBindings.findChildViewById(root, id);
      if (formFiles == null) {
        break missingId;
      }

      id = R.id.include_add_file;
      View includeAddFile = ViewBindings.findChildViewById(root, id);
      if (includeAddFile == null) {
        break missingId;
      }
      // The include's root view is passed to AddFileBinding.bind, so its inner children are
      // reached through addFile rather than through this class.
      AddFileBinding binding_includeAddFile = AddFileBinding.bind(includeAddFile);

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat requires that type as the layout's root element; any other
      // type throws ClassCastException after all lookups have passed.
      return new FormFilesInputBinding((LinearLayoutCompat) root, errorLabel, formFiles,
          binding_includeAddFile, label);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
