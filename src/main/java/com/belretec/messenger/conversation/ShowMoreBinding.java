/*
 * Binds a ConstraintLayout that holds a show-more text view. bind() requires that one child and
 * stores the root twice, as rootView and as the public container field, so both always refer to
 * the same object.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ShowMoreBinding implements ViewBinding {

    /**
     * The root itself, set from the cast view in bind() rather than found as a child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView showMore;

    @NonNull
    private final ConstraintLayout rootView;

    private ShowMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView showMore) {
        this.rootView = rootView;
        this.container = container;
        this.showMore = showMore;
    }

    @NonNull
    public static ShowMoreBinding bind(@NonNull View view) {
        int i = R.id.textViewShowMore;
        // The cast runs before the lookup, so a root of another type throws ClassCastException
        // even when the text view exists.
        ConstraintLayout container = (ConstraintLayout) view;
        TextView showMore = (TextView) ViewBindings.findChildViewById(view, R.id.textViewShowMore);
        if (showMore != null) {
            // container is passed as both the root and the container field.
            return new ShowMoreBinding(container, container, showMore);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
