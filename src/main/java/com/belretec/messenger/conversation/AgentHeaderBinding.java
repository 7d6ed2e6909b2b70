/*
 * Holds typed references to the views of a header layout whose root is a MotionLayout. The static
 * bind method walks a fixed list of child ids, stops at the first lookup that returns null, and
 * throws with that id's resource name. When every lookup succeeds, it passes the found views to
 * the private constructor. Fields are final and set once, so callers read them directly and use
 * getRoot or getRootLayout for the container.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;

public final class AgentHeaderBinding implements ViewBinding {
    /**
     * Same object as motionLayout; kept private and exposed both as a MotionLayout through
     * getRootLayout and as a plain View through getRoot.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final ImageView imageOptions;
    @NonNull
    public final AgentPhotoView imageViewAgentLeftPhoto;
    @NonNull
    public final AgentPhotoView imageViewAgentPhoto;
    @NonNull
    public final AgentPhotoView imageViewAgentRightPhoto;
    @NonNull
    public final ImageView imageViewArrowBack;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView unseenMessagesBadge;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
     */
    private AgentHeaderBinding(
            @NonNull MotionLayout rootView,
            @NonNull ImageView imageOptions,
            @NonNull AgentPhotoView imageViewAgentLeftPhoto,
            @NonNull AgentPhotoView imageViewAgentPhoto,
            @NonNull AgentPhotoView imageViewAgentRightPhoto,
            @NonNull ImageView imageViewArrowBack,
            @NonNull MotionLayout motionLayout,
            @NonNull TextView subtitleView,
            @NonNull TextView titleView,
            @NonNull TextView unseenMessagesBadge) {
        this.rootView = rootView;
        this.imageOptions = imageOptions;
        this.imageViewAgentLeftPhoto = imageViewAgentLeftPhoto;
        this.imageViewAgentPhoto = imageViewAgentPhoto;
        this.imageViewAgentRightPhoto = imageViewAgentRightPhoto;
        this.imageViewArrowBack = imageViewArrowBack;
        this.motionLayout = motionLayout;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.unseenMessagesBadge = unseenMessagesBadge;
    }

    /**
     * Returns the root with its concrete type, so callers that need MotionLayout methods avoid a
     * cast.
     */
    @NonNull
    public final MotionLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects rootView to be a MotionLayout holding every listed id below it. The labelled block
     * exits through break on the first null lookup, and control falls to the throw with id still
     * holding that lookup's id. For example, if only textViewTitle is missing, eight lookups
     * succeed first and the message ends with id/textViewTitle.
     */
    @NonNull
    public static AgentHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Both barriers must be present for bind to succeed, but no field keeps them.
            id = R.id.barrierLeft;
            Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
            if (barrierLeft == null) {
                break missingId;
            }

            id = R.id.barrierRight;
            Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
            if (barrierRight == null) {
                break missingId;
            }

            id = R.id.imageOptions;
            ImageView imageOptions = ViewBindings.findChildViewById(rootView, id);
            if (imageOptions == null) {
                break missingId;
            }

            id = R.id.imageViewAgentLeftPhoto;
            AgentPhotoView imageViewAgentLeftPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAgentLeftPhoto == null) {
                break missingId;
            }

            id = R.id.imageViewAgentPhoto;
            AgentPhotoView imageViewAgentPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAgentPhoto == null) {
                break missingId;
            }

            id = R.id.imageViewAgentRightPhoto;
            AgentPhotoView imageViewAgentRightPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAgentRightPhoto == null) {
                break missingId;
            }

            id = R.id.imageViewArrowBack;
            ImageView imageViewArrowBack = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowBack == null) {
                break missingId;
            }

            // This cast is not guarded by the labelled block: a root of another type throws
            // ClassCastException here, but only after the seven lookups above succeed, so a
            // missing earlier view is reported first.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = R.id.textViewSubTitle;
            TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubTitle == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.textViewUnseenMessagesBadge;
            TextView textViewUnseenMessagesBadge = ViewBindings.findChildViewById(rootView, id);
            if (textViewUnseenMessagesBadge == null) {
                break missingId;
            }

            // Subtitle, title and badge text views share the TextView type, as the three
            // AgentPhotoView arguments share theirs, so swapping two of them would still compile;
            // the argument order must follow the constructor's parameters.
            return new AgentHeaderBinding((MotionLayout) rootView, imageOptions,
                    imageViewAgentLeftPhoto, imageViewAgentPhoto, imageViewAgentRightPhoto,
                    imageViewArrowBack, motionLayout, textViewSubTitle, textViewTitle,
                    textViewUnseenMessagesBadge);
        }
        // getResourceName turns the numeric id into its full resource name; for an id with no
        // resource entry it throws Resources.NotFoundException instead of the NullPointerException
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
