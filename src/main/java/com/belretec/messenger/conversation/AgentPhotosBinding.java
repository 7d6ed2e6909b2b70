/*
 * Wraps an inflated layout whose root is a LinearLayoutCompat and gives typed access to its
 * contact button and three agent photo views. Callers pass the already inflated root to bind().
 * bind() checks, one id at a time in a fixed order, that every required child exists, and throws
 * on the first one it cannot find. The constraint layout, title and subtitle must be present but
 * are not kept as fields, so code needing them has to look them up itself.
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
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.button.MaterialButton;

public final class AgentPhotosBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    public final MaterialButton buttonContactUs;
    @NonNull
    public final AgentPhotoView leftAgentPhoto;
    @NonNull
    public final AgentPhotoView rightAgentPhoto;
    @NonNull
    public final AgentPhotoView topAgentPhoto;

    private AgentPhotosBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull MaterialButton buttonContactUs, @NonNull AgentPhotoView leftAgentPhoto, @NonNull AgentPhotoView rightAgentPhoto, @NonNull AgentPhotoView topAgentPhoto) {
        this.rootLayout = rootLayout;
        this.buttonContactUs = buttonContactUs;
        this.leftAgentPhoto = leftAgentPhoto;
        this.rightAgentPhoto = rightAgentPhoto;
        this.topAgentPhoto = topAgentPhoto;
    }

    @NonNull
    public static AgentPhotosBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup so that it holds the id that failed when the throw is
        // reached; for example, if buttonContactUs exists but contstaint_agent_photos does not,
        // the message names contstaint_agent_photos.
        int i = R.id.buttonContactUs;
        MaterialButton buttonContactUs = ViewBindings.findChildViewById(rootView, i);
        if (buttonContactUs != null) {
            i = R.id.contstaint_agent_photos;
            ConstraintLayout contstaintAgentPhotos = ViewBindings.findChildViewById(rootView, i);
            if (contstaintAgentPhotos != null) {
                i = R.id.imageViewLeftAgentPhoto;
                AgentPhotoView leftAgentPhoto = ViewBindings.findChildViewById(rootView, i);
                if (leftAgentPhoto != null) {
                    i = R.id.imageViewRightAgentPhoto;
                    AgentPhotoView rightAgentPhoto = ViewBindings.findChildViewById(rootView, i);
                    if (rightAgentPhoto != null) {
                        i = R.id.imageViewTopAgentPhoto;
                        AgentPhotoView topAgentPhoto = ViewBindings.findChildViewById(rootView, i);
                        if (topAgentPhoto != null) {
                            // The cast runs only after the three photo views are found; a root of
                            // another type fails here with ClassCastException instead of the
                            // missing-view message.
                            LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
                            i = R.id.textViewSubTitle;
                            // Title and subtitle are required for the bind to succeed, but their
                            // references are dropped.
                            TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, i);
                            if (textViewSubTitle != null) {
                                i = R.id.textViewTitle;
                                TextView textViewTitle = ViewBindings.findChildViewById(rootView, i);
                                if (textViewTitle != null) {
                                    return new AgentPhotosBinding(rootLayout, buttonContactUs, leftAgentPhoto, rightAgentPhoto, topAgentPhoto);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public LinearLayoutCompat getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same object as getRootLayout, which satisfies the ViewBinding contract.
        return rootLayout;
    }
}
