/*
 * Binds the front page error layout, whose root is a ConstraintLayout, and exposes only the root
 * and the refresh button. bind() checks for the button, the agent photo image and the two error
 * texts in that order. The first one not found is named in a NullPointerException. Only after all
 * four checks pass is the root cast.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FrontpageErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The only child kept, so callers can attach a click handler that reloads the front page.
     */
    @NonNull
    public final Button buttonRefreshFrontpage;

    private FrontpageErrorBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button buttonRefreshFrontpage) {
        this.rootLayout = rootLayout;
        this.buttonRefreshFrontpage = buttonRefreshFrontpage;
    }

    @NonNull
    public static FrontpageErrorBinding bind(@NonNull View rootView) {
        // The button is checked first, so when several views are missing the message names
        // buttonRefreshFrontpage.
        int i = R.id.buttonRefreshFrontpage;
        Button buttonRefreshFrontpage = ViewBindings.findChildViewById(rootView, i);
        if (buttonRefreshFrontpage != null) {
            // The agent photo is a plain ImageView here, not an AgentPhotoView; it must be present
            // but is not stored.
            i = R.id.imageViewAgentPhotoError;
            ImageView imageViewAgentPhotoError = ViewBindings.findChildViewById(rootView, i);
            if (imageViewAgentPhotoError != null) {
                i = R.id.textViewErrorSubTitle;
                TextView textViewErrorSubTitle = ViewBindings.findChildViewById(rootView, i);
                if (textViewErrorSubTitle != null) {
                    i = R.id.textViewErrorTitle;
                    TextView textViewErrorTitle = ViewBindings.findChildViewById(rootView, i);
                    if (textViewErrorTitle != null) {
                        // The cast is the final step, so a root of the wrong type fails with
                        // ClassCastException instead of the missing-view message.
                        return new FrontpageErrorBinding((ConstraintLayout) rootView, buttonRefreshFrontpage);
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
