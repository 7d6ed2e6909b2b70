/*
 * Binds a layout rooted at a ConstraintLayout: a search input with its TextInputLayout wrapper, a
 * back-arrow image and a nested ConstraintLayout section. bind requires five ids and throws a
 * NullPointerException naming the first one absent; four of the found views become fields.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText editTextSearch;
    @NonNull
    public final AppCompatImageView imageViewArrowBack;
    @NonNull
    public final ConstraintLayout layoutTopSection;
    @NonNull
    public final TextInputLayout textInputLayoutSearch;

    /**
     * Parameter order must match the call in bind; the arguments have distinct types, so a swap
     * there would fail to compile.
     */
    private SearchBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText editTextSearch,
            @NonNull AppCompatImageView imageViewArrowBack,
            @NonNull ConstraintLayout layoutTopSection,
            @NonNull TextInputLayout textInputLayoutSearch) {
        this.rootView = rootView;
        this.editTextSearch = editTextSearch;
        this.imageViewArrowBack = imageViewArrowBack;
        this.layoutTopSection = layoutTopSection;
        this.textInputLayoutSearch = textInputLayoutSearch;
    }

    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. It is cast only in the final return, so a wrong root
     * type surfaces as ClassCastException after all five lookups pass. A layout lacking
     * imageViewArrowBack stops at the second lookup, and the message ends in
     * id/imageViewArrowBack.
     */
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.editTextSearch;
            AppCompatEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
            if (editTextSearch == null) {
                break missingId;
            }

            id = R.id.imageViewArrowBack;
            AppCompatImageView imageViewArrowBack = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowBack == null) {
                break missingId;
            }

            // A separate ConstraintLayout found by id beneath the root, not rootView itself.
            id = R.id.layoutTopSection;
            ConstraintLayout layoutTopSection = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopSection == null) {
                break missingId;
            }

            id = R.id.textInputLayoutSearch;
            TextInputLayout textInputLayoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutSearch == null) {
                break missingId;
            }

            // textViewHelpMessage must exist for bind to succeed but is not passed to the
            // constructor, so callers cannot reach it through this binding.
            id = R.id.textViewHelpMessage;
            TextView textViewHelpMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewHelpMessage == null) {
                break missingId;
            }

            return new SearchBarBinding((ConstraintLayout) rootView, editTextSearch,
                    imageViewArrowBack, layoutTopSection, textInputLayoutSearch);
        }
        // Only a break reaches here, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
