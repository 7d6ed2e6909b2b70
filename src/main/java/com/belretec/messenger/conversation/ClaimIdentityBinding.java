/*
 * Binds a form laid out inside a NestedScrollView: two AppCompatEditText inputs, a
 * TextInputLayout, a MaterialButton, an ImageButton, a ProgressBar and two labels. bind checks
 * eleven ids in order and throws a NullPointerException naming the first one missing. When all of
 * them are found, eight views go to the private constructor along with the root. Unlike the other
 * bindings in this package, it exposes the root only through getRoot, typed as View.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ClaimIdentityBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, so callers that need NestedScrollView methods must cast the
     * returned View.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton buttonContinue;
    @NonNull
    public final AppCompatEditText editTextYourEmail;
    @NonNull
    public final AppCompatEditText editTextYourName;
    @NonNull
    public final ImageButton imageViewCloseClaimIdentity;
    @NonNull
    public final TextInputLayout inputLayoutYourEmail;
    @NonNull
    public final ProgressBar progressClaimIdentity;
    @NonNull
    public final AppCompatTextView textViewYourEmail;
    @NonNull
    public final AppCompatTextView textViewYourName;

    /**
     * editTextYourEmail and editTextYourName share AppCompatEditText, as textViewYourEmail and
     * textViewYourName share AppCompatTextView, so swapping either pair at the call in bind would
     * still compile.
     */
    private ClaimIdentityBinding(
            @NonNull NestedScrollView rootView,
            @NonNull MaterialButton buttonContinue,
            @NonNull AppCompatEditText editTextYourEmail,
            @NonNull AppCompatEditText editTextYourName,
            @NonNull ImageButton imageViewCloseClaimIdentity,
            @NonNull TextInputLayout inputLayoutYourEmail,
            @NonNull ProgressBar progressClaimIdentity,
            @NonNull AppCompatTextView textViewYourEmail,
            @NonNull AppCompatTextView textViewYourName) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.editTextYourEmail = editTextYourEmail;
        this.editTextYourName = editTextYourName;
        this.imageViewCloseClaimIdentity = imageViewCloseClaimIdentity;
        this.inputLayoutYourEmail = inputLayoutYourEmail;
        this.progressClaimIdentity = progressClaimIdentity;
        this.textViewYourEmail = textViewYourEmail;
        this.textViewYourName = textViewYourName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a NestedScrollView. The cast happens only in the final return, so a root of
     * another type with all children present throws ClassCastException rather than the
     * missing-view exception. A break leaves id set to the failed lookup; for example, a layout
     * without progressClaimIdentity yields a message ending in id/progressClaimIdentity.
     */
    @NonNull
    public static ClaimIdentityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.buttonContinue;
            MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.editTextYourEmail;
            AppCompatEditText editTextYourEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextYourEmail == null) {
                break missingId;
            }

            id = R.id.editTextYourName;
            AppCompatEditText editTextYourName = ViewBindings.findChildViewById(rootView, id);
            if (editTextYourName == null) {
                break missingId;
            }

            id = R.id.imageViewCloseClaimIdentity;
            ImageButton imageViewCloseClaimIdentity = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCloseClaimIdentity == null) {
                break missingId;
            }

            id = R.id.inputLayoutYourEmail;
            TextInputLayout inputLayoutYourEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutYourEmail == null) {
                break missingId;
            }

            // The two LinearLayoutCompat containers and textViewTitle below must exist for bind to
            // succeed, but none of them reaches a field.
            id = R.id.linearLayoutYourEmail;
            LinearLayoutCompat linearLayoutYourEmail = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutYourEmail == null) {
                break missingId;
            }

            id = R.id.linearLayoutYourName;
            LinearLayoutCompat linearLayoutYourName = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutYourName == null) {
                break missingId;
            }

            id = R.id.progressClaimIdentity;
            ProgressBar progressClaimIdentity = ViewBindings.findChildViewById(rootView, id);
            if (progressClaimIdentity == null) {
                break missingId;
            }

            // R.id.textViewTitle is the same id that AgentHeaderBinding looks up; each lookup
            // searches beneath the rootView it is given, so each binding finds the copy inside its
            // own layout.
            id = R.id.textViewTitle;
            AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.textViewYourEmail;
            AppCompatTextView textViewYourEmail = ViewBindings.findChildViewById(rootView, id);
            if (textViewYourEmail == null) {
                break missingId;
            }

            id = R.id.textViewYourName;
            AppCompatTextView textViewYourName = ViewBindings.findChildViewById(rootView, id);
            if (textViewYourName == null) {
                break missingId;
            }

            return new ClaimIdentityBinding((NestedScrollView) rootView, buttonContinue,
                    editTextYourEmail, editTextYourName, imageViewCloseClaimIdentity,
                    inputLayoutYourEmail, progressClaimIdentity, textViewYourEmail,
                    textViewYourName);
        }
        // The message uses the resource name rather than the integer id, so a missing button reads
        // as ending in id/buttonContinue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
