/*
 * Binds the front page screen. bind checks for one ConstraintLayout and six included sub-layouts
 * beneath a CoordinatorLayout root, and hands each include's view to that sub-layout's own bind.
 * It collects the resulting nested bindings in one holder, so callers reach the toolbar, content,
 * error, loading, banned, contact and footer parts through these fields instead of searching views
 * again. Lookup stops at the first missing id, which is then reported by resource name in a
 * NullPointerException.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class FrontPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout frontPage;

  /**
   * Same object as the private rootView, exposed publicly under the CoordinatorLayout type.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ErrorTextBinding banned;

  @NonNull
  public final AgentPhotosBinding contactUs;

  @NonNull
  public final FrontpageBinding content;

  @NonNull
  public final FrontpageErrorBinding error;

  @NonNull
  public final ProgressBinding loading;

  @NonNull
  public final FrontPageToolbarBinding toolbar;

  private FrontPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout frontPage, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FooterBinding footer, @NonNull ErrorTextBinding banned,
      @NonNull AgentPhotosBinding contactUs, @NonNull FrontpageBinding content,
      @NonNull FrontpageErrorBinding error, @NonNull ProgressBinding loading,
      @NonNull FrontPageToolbarBinding toolbar) {
    this.rootView = rootView;
    this.frontPage = frontPage;
    this.coordinatorLayout = coordinatorLayout;
    this.footer = footer;
    this.banned = banned;
    this.contactUs = contactUs;
    this.content = content;
    this.error = error;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraintLayoutFrontPage;
      ConstraintLayout frontPage = ViewBindings.findChildViewById(rootView, id);
      if (frontPage == null) {
        break missingId;
      }

      // The root is cast here, after the first lookup, so a missing constraintLayoutFrontPage is
      // reported by id before a root of another type would fail with ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // For each include, presence is checked first and only then is the nested bind called, so a
      // null view never reaches it. id stays set to the include being processed until the next
      // assignment.
      id = R.id.includeFragmentFrontPageFooter;
      View includeFragmentFrontPageFooter = ViewBindings.findChildViewById(rootView, id);
      if (includeFragmentFrontPageFooter == null) {
        break missingId;
      }
      FooterBinding footer = FooterBinding.bind(includeFragmentFrontPageFooter);

      id = R.id.include_frontpage_banned;
      View includeFrontpageBanned = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageBanned == null) {
        break missingId;
      }
      ErrorTextBinding banned = ErrorTextBinding.bind(includeFrontpageBanned);

      id = R.id.include_frontpage_contact_us;
      View includeFrontpageContactUs = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageContactUs == null) {
        break missingId;
      }
      AgentPhotosBinding contactUs = AgentPhotosBinding.bind(includeFrontpageContactUs);

      id = R.id.include_frontpage_content;
      View includeFrontpageContent = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageContent == null) {
        break missingId;
      }
      FrontpageBinding content = FrontpageBinding.bind(includeFrontpageContent);

      id = R.id.include_frontpage_error;
      View includeFrontpageError = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageError == null) {
        break missingId;
      }
      FrontpageErrorBinding error = FrontpageErrorBinding.bind(includeFrontpageError);

      id = R.id.include_frontpage_loading;
      View includeFrontpageLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageLoading == null) {
        break missingId;
      }
      ProgressBinding loading = ProgressBinding.bind(includeFrontpageLoading);

      id = R.id.include_frontpage_toolbar;
      View includeFrontpageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeFrontpageToolbar == null) {
        break missingId;
      }
      FrontPageToolbarBinding toolbar = FrontPageToolbarBinding.bind(includeFrontpageToolbar);

      // rootView is cast a second time here; it is the same reference as coordinatorLayout, so
      // getRoot and coordinatorLayout return one view.
      return new FrontPageBinding((CoordinatorLayout) rootView, frontPage, coordinatorLayout,
          footer, banned, contactUs, content, error, loading, toolbar);
    }
    // Only a break reaches this point, and id then holds the first view that was not found. For
    // example, if the content include was present but the error include was not, id is
    // R.id.include_frontpage_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
