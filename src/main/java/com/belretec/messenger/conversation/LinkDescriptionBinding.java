/*
 * Binds a LinearLayoutCompat that holds a link's title and description text. bind() finds the
 * description, then the title, and builds the binding only if both are present. Otherwise it
 * throws naming the missing id.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class LinkDescriptionBinding implements ViewBinding {

    @NonNull
    public final TextView linkDescription;

    @NonNull
    public final TextView linkTitle;

    @NonNull
    private final LinearLayoutCompat rootView;

    private LinkDescriptionBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView linkDescription, @NonNull TextView linkTitle) {
        this.rootView = rootView;
        this.linkDescription = linkDescription;
        this.linkTitle = linkTitle;
    }

    @NonNull
    public static LinkDescriptionBinding bind(@NonNull View rootView) {
        // The description is looked up first, so when both are missing only its id appears in the
        // error.
        int i = R.id.textLinkDescription;
        TextView linkDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.textLinkDescription);
        if (linkDescription != null) {
            i = R.id.textLinkTitle;
            TextView linkTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.textLinkTitle);
            if (linkTitle != null) {
                // The root is cast to LinearLayoutCompat after both lookups succeed; another root
                // type throws ClassCastException.
                return new LinkDescriptionBinding((LinearLayoutCompat) rootView, linkDescription, linkTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The same root as getRoot(), typed as LinearLayoutCompat.
     */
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
