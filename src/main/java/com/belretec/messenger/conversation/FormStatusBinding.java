/*
 * Binds a screen rooted at a CoordinatorLayout, combining plain views with four nested bindings
 * built from included layouts. bind finds each include's root by id and hands it to that binding's
 * own bind method, so a missing view inside an include surfaces from the nested call and not from
 * the message built here. Every field is final and set once by the private constructor.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FormStatusBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayoutRoot;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final NestedScrollView formRoot;
    @NonNull
    public final AgentHeaderBinding includeDixaToolbar;
    @NonNull
    public final SuccessDialogBinding includeError;
    @NonNull
    public final FormBinding includeForm;
    @NonNull
    public final StatusDialogBinding includeSuccess;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View viewStatusBar;

    /**
     * bind passes the root twice, once cast for rootView and once as coordinatorLayout; the nested
     * bindings arrive in the order of the includes: toolbar, error, form, success.
     */
    private FormStatusBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout constraintLayoutRoot,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull NestedScrollView formRoot,
            @NonNull AgentHeaderBinding includeDixaToolbar,
            @NonNull SuccessDialogBinding includeError,
            @NonNull FormBinding includeForm,
            @NonNull StatusDialogBinding includeSuccess,
            @NonNull ProgressBar progressBar,
            @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.coordinatorLayout = coordinatorLayout;
        this.formRoot = formRoot;
        this.includeDixaToolbar = includeDixaToolbar;
        this.includeError = includeError;
        this.includeForm = includeForm;
        this.includeSuccess = includeSuccess;
        this.progressBar = progressBar;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public final CoordinatorLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a CoordinatorLayout. The include ids use underscore names such as
     * include_form, which are separate resources from the camel-case include ids that ChatBinding
     * looks up. If FormBinding.bind throws on a nested view, the include_success, progressBar and
     * viewStatusBar lookups never run.
     */
    @NonNull
    public static FormStatusBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.constraintLayoutRootContainer;
            ConstraintLayout constraintLayoutRootContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutRootContainer == null) {
                break missingId;
            }

            // The root is cast right after the first lookup, so a root that is not a
            // CoordinatorLayout throws ClassCastException here, unless
            // constraintLayoutRootContainer is missing, which is reported first.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.form_root;
            NestedScrollView formRoot = ViewBindings.findChildViewById(rootView, id);
            if (formRoot == null) {
                break missingId;
            }

            id = R.id.include_dixa_toolbar;
            View includeDixaToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeDixaToolbar == null) {
                break missingId;
            }
            // This include's root must be a MotionLayout, since AgentHeaderBinding.bind casts it;
            // a missing header child throws from that call with the nested id in its message.
            AgentHeaderBinding bindingIncludeDixaToolbar = AgentHeaderBinding.bind(includeDixaToolbar);

            id = R.id.include_error;
            View includeError = ViewBindings.findChildViewById(rootView, id);
            if (includeError == null) {
                break missingId;
            }
            SuccessDialogBinding bindingIncludeError = SuccessDialogBinding.bind(includeError);

            id = R.id.include_form;
            View includeForm = ViewBindings.findChildViewById(rootView, id);
            if (includeForm == null) {
                break missingId;
            }
            FormBinding bindingIncludeForm = FormBinding.bind(includeForm);

            id = R.id.include_success;
            View includeSuccess = ViewBindings.findChildViewById(rootView, id);
            if (includeSuccess == null) {
                break missingId;
            }
            StatusDialogBinding bindingIncludeSuccess = StatusDialogBinding.bind(includeSuccess);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.viewStatusBar;
            View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBar == null) {
                break missingId;
            }

            // constraintLayoutRootContainer fills the field constraintLayoutRoot; the other locals
            // match their fields apart from the binding prefix on the nested ones.
            return new FormStatusBinding((CoordinatorLayout) rootView,
                    constraintLayoutRootContainer, coordinatorLayout, formRoot,
                    bindingIncludeDixaToolbar, bindingIncludeError, bindingIncludeForm,
                    bindingIncludeSuccess, progressBar, viewStatusBar);
        }
        // Reached only through a break, so id is the failed lookup's id; the nested bind calls
        // throw on their own and never get here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
