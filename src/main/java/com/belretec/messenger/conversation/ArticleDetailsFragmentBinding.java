/*
 * Gives typed references to the views of the article details layout: the close image, title, web
 * view, scroll view, shimmer placeholder and three included layouts, each wrapped in its own
 * binding. inflate is the only way to obtain an instance. It inflates the layout, resolves each
 * required child in a fixed order and hands the results to the private constructor. A missing id
 * stops construction with an exception naming that id, so a returned binding never holds a view
 * whose lookup failed.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.shimmer.ShimmerContainerView;

public final class ArticleDetailsFragmentBinding implements ViewBinding {
  /**
   * Exposed through both getRoot and getRootLayout, which return this same object typed as View
   * and as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id constraintLayoutRoot, so searching the layout for this field's
   * name will not find it.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView imgClose;

  /**
   * inflate finds the include's root by id and passes it to FeedbackBinding.bind, so the included
   * children are reached through this nested binding.
   */
  @NonNull
  public final FeedbackBinding includeCommentContent;

  @NonNull
  public final ErrorRefreshBinding includeErrorContent;

  @NonNull
  public final FeedbackDialogBinding includeFeedbackContent;

  @NonNull
  public final NestedScrollView scrollViewContent;

  @NonNull
  public final ShimmerContainerView shimmerContainerDetails;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final WebView webViewContent;

  private ArticleDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull ImageView imgClose,
      @NonNull FeedbackBinding includeCommentContent,
      @NonNull ErrorRefreshBinding includeErrorContent,
      @NonNull FeedbackDialogBinding includeFeedbackContent,
      @NonNull NestedScrollView scrollViewContent,
      @NonNull ShimmerContainerView shimmerContainerDetails, @NonNull AppCompatTextView textViewTitle,
      @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.imgClose = imgClose;
    this.includeCommentContent = includeCommentContent;
    this.includeErrorContent = includeErrorContent;
    this.includeFeedbackContent = includeFeedbackContent;
    this.scrollViewContent = scrollViewContent;
    this.shimmerContainerDetails = shimmerContainerDetails;
    this.textViewTitle = textViewTitle;
    this.webViewContent = webViewContent;
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false means parent only supplies layout parameters. Unlike the form bindings,
    // nothing here adds root to parent, so the caller must attach it.
    View root = inflater.inflate(R.layout.dixa_fragment_article_details, parent, false);
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block. Only a full pass reaches the return inside
    // it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottomBarrier;
      // Lookups stop at the first miss: if imgClose and textViewTitle are both absent, the message
      // names imgClose.
      Barrier bottomBarrier = ViewBindings.findChildViewById(root, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.constraintLayoutRoot;
      ConstraintLayout constraintLayoutRoot = ViewBindings.findChildViewById(root, id);
      if (constraintLayoutRoot == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(root, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.includeCommentContent;
      View includeCommentContent = ViewBindings.findChildViewById(root, id);
      if (includeCommentContent == null) {
        break missingId;
      }
      FeedbackBinding binding_includeCommentContent = FeedbackBinding.bind(includeCommentContent);

      id = R.id.includeErrorContent;
      View includeErrorContent = ViewBindings.findChildViewById(root, id);
      if (includeErrorContent == null) {
        break missingId;
      }
      ErrorRefreshBinding binding_includeErrorContent = ErrorRefreshBinding.bind(includeErrorContent);

      id = R.id.includeFeedbackContent;
      View includeFeedbackContent = ViewBindings.findChildViewById(root, id);
      if (includeFeedbackContent == null) {
        break missingId;
      }
      FeedbackDialogBinding binding_includeFeedbackContent = FeedbackDialogBinding.bind(includeFeedbackContent);

      id = R.id.scrollViewContent;
      NestedScrollView scrollViewContent = ViewBindings.findChildViewById(root, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.shimmerContainerDetails;
      ShimmerContainerView shimmerContainerDetails = ViewBindings.findChildViewById(root, id);
      if (shimmerContainerDetails == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = ViewBindings.findChildViewById(root, id);
      if (webViewContent == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root element; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new ArticleDetailsFragmentBinding((FrameLayout) root, constraintLayoutRoot,
          imgClose, binding_includeCommentContent, binding_includeErrorContent,
          binding_includeFeedbackContent, scrollViewContent, shimmerContainerDetails, textViewTitle,
          webViewContent);
    }
    // getResourceName gives the package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/webViewContent.
    String missingId = root.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a missing view
    // surfaces at inflation rather than at a later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
