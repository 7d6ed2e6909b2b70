/*
 * Binds a footer layout whose root is a ConstraintLayout and keeps only that root. bind() requires
 * a logo image, four Space views and a footer text. Each is checked in the order shown, and the
 * first id not found is named in a NullPointerException. No child reference is kept, so callers
 * must find children by id themselves.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private FooterBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Holds the id currently being checked, so the throw below reports the first missing view;
        // for example, with the logo present and spaceBottom absent, the message names
        // spaceBottom.
        int i = R.id.imageViewFooterLogo;
        ImageView imageViewFooterLogo = ViewBindings.findChildViewById(rootView, i);
        if (imageViewFooterLogo != null) {
            i = R.id.spaceBottom;
            Space spaceBottom = ViewBindings.findChildViewById(rootView, i);
            if (spaceBottom != null) {
                i = R.id.spaceLeft;
                Space spaceLeft = ViewBindings.findChildViewById(rootView, i);
                if (spaceLeft != null) {
                    i = R.id.spaceRight;
                    Space spaceRight = ViewBindings.findChildViewById(rootView, i);
                    if (spaceRight != null) {
                        i = R.id.spaceTop;
                        Space spaceTop = ViewBindings.findChildViewById(rootView, i);
                        if (spaceTop != null) {
                            i = R.id.textViewFooter;
                            TextView textViewFooter = ViewBindings.findChildViewById(rootView, i);
                            if (textViewFooter != null) {
                                // The cast is the last step, so a root of the wrong type fails
                                // with ClassCastException only after every child check has passed.
                                return new FooterBinding((ConstraintLayout) rootView);
                            }
                        }
                    }
                }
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
