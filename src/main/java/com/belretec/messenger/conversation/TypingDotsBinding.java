/*
 * Inflates a LinearLayoutCompat layout holding three ImageView dots and binds them. Unlike the
 * bind methods in this package, its single factory both creates the view hierarchy and attaches it
 * to an optional parent. It then checks each dot id in order and throws a NullPointerException
 * naming the first one missing.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class TypingDotsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView dot1;
    @NonNull
    public final ImageView dot2;
    @NonNull
    public final ImageView dot3;

    private TypingDotsBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull ImageView dot1,
            @NonNull ImageView dot2,
            @NonNull ImageView dot3) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
    }

    @NonNull
    public final LinearLayoutCompat getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflating with parent but attachToRoot false lets the parent supply layout params, and
     * addView then attaches the view explicitly; with a null parent the view stays detached. The
     * view is added to parent before the dot lookups, so a missing dot throws while the view is
     * already attached.
     */
    @NonNull
    public static TypingDotsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dixa_typing_dots, parent, false);
        if (parent != null) {
            parent.addView(rootView);
        }
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.dot1;
            ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.dot3;
            ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) {
                break missingId;
            }

            // The cast to LinearLayoutCompat runs only after all three dots are found, so a wrong
            // root type with every dot present throws ClassCastException here.
            return new TypingDotsBinding((LinearLayoutCompat) rootView, dot1, dot2, dot3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
