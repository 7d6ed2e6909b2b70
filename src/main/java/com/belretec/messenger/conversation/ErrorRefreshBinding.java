/*
 * Binds an error screen under a ConstraintLayout root with a title, subtitle, agent image and
 * refresh button. bind() requires all four children but keeps only the button. On the first
 * missing id it throws with that id's resource name.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ErrorRefreshBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton refreshButton;

    private ErrorRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton refreshButton) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
    }

    @NonNull
    public static ErrorRefreshBinding bind(@NonNull View rootView) {
        // The button is looked up first, so if it and a text view are both missing, only the
        // button's id is reported.
        int i = R.id.buttonRefresh;
        AppCompatButton refreshButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.buttonRefresh);
        if (refreshButton != null) {
            i = R.id.imageViewAgentPhotoError;
            // The image and both text views are presence checks only; this binding gives no access
            // to them.
            if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewAgentPhotoError)) != null) {
                i = R.id.textViewErrorSubTitle;
                if (((TextView) ViewBindings.findChildViewById(rootView, R.id.textViewErrorSubTitle)) != null) {
                    i = R.id.textViewErrorTitle;
                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.textViewErrorTitle)) != null) {
                        return new ErrorRefreshBinding((ConstraintLayout) rootView, refreshButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Same object as getRoot(), typed as ConstraintLayout.
     */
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
