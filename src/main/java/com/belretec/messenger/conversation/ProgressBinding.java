/*
 * Binds a loading layout whose root is a ConstraintLayout and requires a child progressBar; only
 * the root is kept.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private ProgressBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // The root is cast before the lookup, unlike the other bindings, so a wrong root type
        // fails with ClassCastException even when progressBar exists.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int i = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, i);
        if (progressBar != null) {
            return new ProgressBinding(rootLayout);
        }
        // Reached only when progressBar is absent, so the message always names that id.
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
