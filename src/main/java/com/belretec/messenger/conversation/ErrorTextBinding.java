/*
 * Binds an error layout whose root is a ConstraintLayout after checking that its error title and
 * subtitle exist, and exposes only the root.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ErrorTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private ErrorTextBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ErrorTextBinding bind(@NonNull View rootView) {
        // The subtitle is checked first, so when both are missing the message names
        // textViewErrorSubTitle.
        int i = R.id.textViewErrorSubTitle;
        TextView textViewErrorSubTitle = ViewBindings.findChildViewById(rootView, i);
        if (textViewErrorSubTitle != null) {
            i = R.id.textViewErrorTitle;
            TextView textViewErrorTitle = ViewBindings.findChildViewById(rootView, i);
            if (textViewErrorTitle != null) {
                // The cast comes after both checks, so a wrong root type is only detected once
                // both children are found.
                return new ErrorTextBinding((ConstraintLayout) rootView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
