/*
 * Binds the card shown for one file in a form: a delete button, the file name and type, an error
 * label, a loading progress bar and a status icon inside its container. bind() checks seven
 * children in a fixed order. It throws a NullPointerException naming the first id it cannot find.
 * The status icon container must exist but is not kept. The root is cast to CardView only after
 * every lookup succeeds.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textview.MaterialTextView;

public final class DixaFormFileBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageButton deleteButton;

    @NonNull
    public final MaterialTextView errorLabel;

    @NonNull
    public final MaterialTextView fileName;

    @NonNull
    public final MaterialTextView fileType;

    /**
     * Bound from the progressBarLoading id.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Sits in the container that bind() checks last; the container itself is not stored.
     */
    @NonNull
    public final ImageView statusIcon;

    @NonNull
    private final CardView rootView;

    private DixaFormFileBinding(@NonNull CardView rootView, @NonNull AppCompatImageButton deleteButton, @NonNull MaterialTextView errorLabel, @NonNull MaterialTextView fileName, @NonNull MaterialTextView fileType, @NonNull ProgressBar progressBar, @NonNull ImageView statusIcon) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.errorLabel = errorLabel;
        this.fileName = fileName;
        this.fileType = fileType;
        this.progressBar = progressBar;
        this.statusIcon = statusIcon;
    }

    @NonNull
    public static DixaFormFileBinding bind(@NonNull View view) {
        // i is set before each lookup, so the throw reports the id that failed. With delete_button
        // present and error_label absent, the message names error_label.
        int i = R.id.delete_button;
        AppCompatImageButton deleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.delete_button);
        if (deleteButton != null) {
            i = R.id.error_label;
            MaterialTextView errorLabel = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.error_label);
            if (errorLabel != null) {
                i = R.id.file_name;
                MaterialTextView fileName = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.file_name);
                if (fileName != null) {
                    i = R.id.file_type;
                    MaterialTextView fileType = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.file_type);
                    if (fileType != null) {
                        i = R.id.progressBarLoading;
                        ProgressBar progressBarLoading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarLoading);
                        if (progressBarLoading != null) {
                            i = R.id.statusIcon;
                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.statusIcon);
                            if (statusIcon != null) {
                                i = R.id.statusIconContainer;
                                // A presence check only; the container must be in the layout for
                                // the binding to be built.
                                if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.statusIconContainer)) != null) {
                                    // CardView cast here; a root of another type throws
                                    // ClassCastException, but only once all children were found.
                                    return new DixaFormFileBinding((CardView) view, deleteButton, errorLabel, fileName, fileType, progressBarLoading, statusIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check above ends here. getResourceName turns the int id in i into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
