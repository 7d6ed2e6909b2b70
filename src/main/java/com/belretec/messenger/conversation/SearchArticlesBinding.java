/*
 * Binds the article search screen under a FrameLayout root. bind casts the root, checks four
 * included sub-layouts and five plain children by id, binds each include through its own binding
 * class, and returns a holder of all of them. Lookup halts at the first missing id, which is named
 * in the thrown NullPointerException. rootLayout is a separate ConstraintLayout child found by id,
 * not the root; frameContainer and the private rootView are the same FrameLayout.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class SearchArticlesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ErrorRefreshBinding errorContent;

  @NonNull
  public final IconBinding initSearch;

  @NonNull
  public final NoResultsBinding noResult;

  @NonNull
  public final SearchBarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView searchArticles;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewStatusBar;

  private SearchArticlesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ErrorRefreshBinding errorContent,
      @NonNull IconBinding initSearch, @NonNull NoResultsBinding noResult,
      @NonNull SearchBarBinding toolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView searchArticles, @NonNull ConstraintLayout rootLayout,
      @NonNull View viewBackground, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.errorContent = errorContent;
    this.initSearch = initSearch;
    this.noResult = noResult;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.searchArticles = searchArticles;
    this.rootLayout = rootLayout;
    this.viewBackground = viewBackground;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Same root as getRoot(), typed as the FrameLayout it is.
  @NonNull
  public FrameLayout getRootFrameLayout() {
    return rootView;
  }

  @NonNull
  public static SearchArticlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout frameContainer = (FrameLayout) rootView;

      // id is set before each search so that a break leaves it on the failing view. Each include's
      // view is passed to its nested bind only after the null check.
      id = R.id.includeErrorContent;
      View includeErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorContent == null) {
        break missingId;
      }
      ErrorRefreshBinding errorContent = ErrorRefreshBinding.bind(includeErrorContent);

      id = R.id.includeInitSearch;
      View includeInitSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeInitSearch == null) {
        break missingId;
      }
      IconBinding initSearch = IconBinding.bind(includeInitSearch);

      id = R.id.includeNoResult;
      View includeNoResult = ViewBindings.findChildViewById(rootView, id);
      if (includeNoResult == null) {
        break missingId;
      }
      NoResultsBinding noResult = NoResultsBinding.bind(includeNoResult);

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      SearchBarBinding toolbar = SearchBarBinding.bind(includeToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSearchArticles;
      RecyclerView searchArticles = ViewBindings.findChildViewById(rootView, id);
      if (searchArticles == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // viewStatusBar is the last lookup; reaching the return means all nine ids were found.
      id = R.id.viewStatusBar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object cast at the start, so both FrameLayout
      // references match.
      return new SearchArticlesBinding((FrameLayout) rootView, frameContainer, errorContent,
          initSearch, noResult, toolbar, progressBar, searchArticles, rootLayout, viewBackground,
          viewStatusBar);
    }
    // For example, if includeNoResult is absent, the error and init-search includes have already
    // been bound and id is R.id.includeNoResult. The toolbar and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
