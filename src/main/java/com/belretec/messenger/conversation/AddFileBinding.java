/*
 * Binds the children of a ConstraintLayout-rooted layout that holds an add-file label, a
 * description label and an icon, so callers get them as typed fields. bind() looks each child up
 * by id in a fixed order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id. The icon is checked but not kept, and both
 * getters return the same root.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textview.MaterialTextView;

public final class AddFileBinding implements ViewBinding {

    @NonNull
    public final MaterialTextView addFileLabel;

    @NonNull
    public final MaterialTextView descriptionLabel;

    @NonNull
    private final ConstraintLayout rootView;

    private AddFileBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView addFileLabel, @NonNull MaterialTextView descriptionLabel) {
        this.rootView = rootView;
        this.addFileLabel = addFileLabel;
        this.descriptionLabel = descriptionLabel;
    }

    @NonNull
    public static AddFileBinding bind(@NonNull View rootView) {
        // i is set to the id being searched before each lookup, so the final throw names the first
        // child that was missing. For example, if add_file_label is found but description_label is
        // not, the message ends with the description_label resource name.
        int i = R.id.add_file_label;
        MaterialTextView addFileLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.add_file_label);
        if (addFileLabel != null) {
            i = R.id.description_label;
            MaterialTextView descriptionLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.description_label);
            if (descriptionLabel != null) {
                i = R.id.icon;
                // The icon must exist for bind to succeed, but no field stores it.
                if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.icon)) != null) {
                    // The root is cast only after every child is found, so a root of another type
                    // fails with ClassCastException instead of the missing-view message.
                    return new AddFileBinding((ConstraintLayout) rootView, addFileLabel, descriptionLabel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
