/*
 * Binds a feedback dialog card under a MaterialCardView root: a title, positive and negative
 * buttons, and a button that starts a conversation. bind() looks up the three buttons and then the
 * title, and builds the binding only if each is present. Otherwise it throws with the resource
 * name of the id that failed. getRootLayout() and getRoot() return the same card, one typed and
 * one as View.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.card.MaterialCardView;

public final class FeedbackDialogBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton initConversationButton;

    @NonNull
    public final AppCompatButton negativeButton;

    @NonNull
    public final AppCompatButton positiveButton;

    /**
     * Private; reached through getRootLayout() as MaterialCardView or through getRoot() as View.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatTextView feedbackTitle;

    /**
     * Three AppCompatButton parameters sit side by side, so swapped arguments in bind() would
     * compile but wire the wrong button to each field.
     */
    private FeedbackDialogBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatButton initConversationButton, @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton positiveButton, @NonNull AppCompatTextView feedbackTitle) {
        this.rootView = rootView;
        this.initConversationButton = initConversationButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.feedbackTitle = feedbackTitle;
    }

    @NonNull
    public static FeedbackDialogBinding bind(@NonNull View rootView) {
        // i follows the lookup order, so the error names the first missing child. For example,
        // with the first two buttons found and buttonPositive missing, buttonPositive is reported.
        int i = R.id.buttonInitConversation;
        AppCompatButton initConversationButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.buttonInitConversation);
        if (initConversationButton != null) {
            i = R.id.buttonNegative;
            AppCompatButton negativeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.buttonNegative);
            if (negativeButton != null) {
                i = R.id.buttonPositive;
                AppCompatButton positiveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.buttonPositive);
                if (positiveButton != null) {
                    i = R.id.textViewFeedbackTitle;
                    AppCompatTextView feedbackTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textViewFeedbackTitle);
                    if (feedbackTitle != null) {
                        // The root is cast to MaterialCardView only after all children exist;
                        // another root type throws ClassCastException here.
                        return new FeedbackDialogBinding((MaterialCardView) rootView, initConversationButton, negativeButton, positiveButton, feedbackTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public MaterialCardView getRootLayout() {
        return this.rootView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
