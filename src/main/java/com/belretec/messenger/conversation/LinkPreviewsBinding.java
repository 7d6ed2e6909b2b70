/*
 * Binds a LinearLayoutCompat whose one required child is a RecyclerView for link previews. If that
 * child is absent, bind() throws a NullPointerException naming linkPreviewsList. getRootLayout()
 * returns the root typed and getRoot() returns it as View.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class LinkPreviewsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView linkPreviewsList;

    @NonNull
    private final LinearLayoutCompat rootView;

    private LinkPreviewsBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView linkPreviewsList) {
        this.rootView = rootView;
        this.linkPreviewsList = linkPreviewsList;
    }

    @NonNull
    public static LinkPreviewsBinding bind(@NonNull View rootView) {
        // With a single lookup, i never changes; it only feeds the resource name into the error.
        int i = R.id.linkPreviewsList;
        RecyclerView linkPreviewsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewsList);
        if (linkPreviewsList != null) {
            // The root is cast to LinearLayoutCompat only once the list is found; another root
            // type throws ClassCastException.
            return new LinkPreviewsBinding((LinearLayoutCompat) rootView, linkPreviewsList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public LinearLayoutCompat getRootLayout() {
        return this.rootView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
