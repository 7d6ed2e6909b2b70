/*
 * Binds a form under a ConstraintLayout root with a title, body text, a container for input views
 * and a submit button. bind() finds the four children in order and builds the binding only when
 * all exist. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id. getRootLayout() returns the root as ConstraintLayout and getRoot() as View.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.button.MaterialButton;

public final class FormBinding implements ViewBinding {

    @NonNull
    public final TextView formBody;

    /**
     * The container the input views go in; the binding only holds the reference.
     */
    @NonNull
    public final LinearLayoutCompat formInputs;

    @NonNull
    public final TextView formTitle;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton submitButton;

    private FormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formBody, @NonNull LinearLayoutCompat formInputs, @NonNull TextView formTitle, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.formBody = formBody;
        this.formInputs = formInputs;
        this.formTitle = formTitle;
        this.submitButton = submitButton;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup. With form_body and form_inputs found but form_title
        // missing, the error names form_title.
        int i = R.id.form_body;
        TextView formBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.form_body);
        if (formBody != null) {
            i = R.id.form_inputs;
            LinearLayoutCompat formInputs = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.form_inputs);
            if (formInputs != null) {
                i = R.id.form_title;
                TextView formTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.form_title);
                if (formTitle != null) {
                    i = R.id.submit_form_button;
                    // Bound from the submit_form_button id.
                    MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.submit_form_button);
                    if (submitButton != null) {
                        // The cast runs only after all four lookups; a root of another type throws
                        // ClassCastException.
                        return new FormBinding((ConstraintLayout) rootView, formBody, formInputs, formTitle, submitButton);
                    }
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
