/*
 * Binds the topics overview screen under a FrameLayout root. bind checks eleven ids in a fixed
 * order and binds the four included sub-layouts through their own binding classes. It returns a
 * holder of the root, a ConstraintLayout child, the nested bindings, two shimmer containers and a
 * background view. Two barriers and the scroll view must be present for bind to succeed, though
 * the holder keeps no field for them. The first missing id stops the search and is named in a
 * NullPointerException.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.shimmer.ShimmerContainerView;

public final class TopicsOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private rootView; both come from casting the argument to bind.
   */
  @NonNull
  public final FrameLayout frameRoot;

  /**
   * Found by id beneath the root, so it is a different view from frameRoot.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  /**
   * currentTopics and suggestedArticles share the BulletinBoardBinding type but are two separate
   * bindings, each built from its own included view.
   */
  @NonNull
  public final BulletinBoardBinding currentTopics;

  @NonNull
  public final ErrorRefreshBinding errorContent;

  @NonNull
  public final BulletinBoardBinding suggestedArticles;

  @NonNull
  public final SearchBarBinding toolbar;

  @NonNull
  public final ShimmerContainerView shimmerCurrentTopics;

  @NonNull
  public final ShimmerContainerView shimmerSuggestedArticles;

  @NonNull
  public final View viewBackground;

  private TopicsOverviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameRoot,
      @NonNull ConstraintLayout constraintRoot, @NonNull BulletinBoardBinding currentTopics,
      @NonNull ErrorRefreshBinding errorContent,
      @NonNull BulletinBoardBinding suggestedArticles, @NonNull SearchBarBinding toolbar,
      @NonNull ShimmerContainerView shimmerCurrentTopics,
      @NonNull ShimmerContainerView shimmerSuggestedArticles, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.frameRoot = frameRoot;
    this.constraintRoot = constraintRoot;
    this.currentTopics = currentTopics;
    this.errorContent = errorContent;
    this.suggestedArticles = suggestedArticles;
    this.toolbar = toolbar;
    this.shimmerCurrentTopics = shimmerCurrentTopics;
    this.shimmerSuggestedArticles = shimmerSuggestedArticles;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrierCurrentTopics;
      // The barrier is only checked for presence. The typed assignment also requires the view with
      // this id to be a Barrier, or the lookup fails with ClassCastException.
      Barrier barrierCurrentTopics = ViewBindings.findChildViewById(rootView, id);
      if (barrierCurrentTopics == null) {
        break missingId;
      }

      id = R.id.barrierSuggestedArticles;
      Barrier barrierSuggestedArticles = ViewBindings.findChildViewById(rootView, id);
      if (barrierSuggestedArticles == null) {
        break missingId;
      }

      id = R.id.constraintLayoutRoot;
      ConstraintLayout constraintLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRoot == null) {
        break missingId;
      }

      // Cast after three lookups, so a missing barrier or constraintLayoutRoot is reported by id
      // before a wrong root type would surface as ClassCastException.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = R.id.includeCurrentTopics;
      View includeCurrentTopics = ViewBindings.findChildViewById(rootView, id);
      if (includeCurrentTopics == null) {
        break missingId;
      }
      // The nested bind runs only after the include was found, so it never receives null.
      BulletinBoardBinding currentTopics = BulletinBoardBinding.bind(includeCurrentTopics);

      id = R.id.includeErrorContent;
      View includeErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorContent == null) {
        break missingId;
      }
      ErrorRefreshBinding errorContent = ErrorRefreshBinding.bind(includeErrorContent);

      id = R.id.includeSuggestedArticles;
      View includeSuggestedArticles = ViewBindings.findChildViewById(rootView, id);
      if (includeSuggestedArticles == null) {
        break missingId;
      }
      BulletinBoardBinding suggestedArticles = BulletinBoardBinding.bind(includeSuggestedArticles);

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      SearchBarBinding toolbar = SearchBarBinding.bind(includeToolbar);

      id = R.id.scrollViewOverviewContent;
      NestedScrollView scrollViewOverviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOverviewContent == null) {
        break missingId;
      }

      id = R.id.shimmerContainerCurrentTopics;
      ShimmerContainerView shimmerCurrentTopics = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCurrentTopics == null) {
        break missingId;
      }

      id = R.id.shimmerContainerSuggestedArticles;
      ShimmerContainerView shimmerSuggestedArticles = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSuggestedArticles == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new TopicsOverviewBinding((FrameLayout) rootView, frameRoot, constraintLayoutRoot,
          currentTopics, errorContent, suggestedArticles, toolbar, shimmerCurrentTopics,
          shimmerSuggestedArticles, viewBackground);
    }
    // For example, with both barriers and constraintLayoutRoot present but includeCurrentTopics
    // absent, id holds R.id.includeCurrentTopics and no include has been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
