/*
 * Gives typed access to the article sources list and the arrow image of an already inflated view.
 * bind checks that each required child id exists, in a fixed order, before building the binding.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ArticleSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView articleSourcesList;

  @NonNull
  public final ImageView arrow;

  private ArticleSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articleSourcesList, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.articleSourcesList = articleSourcesList;
    this.arrow = arrow;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's ConstraintLayout root. The lookups search beneath it, and the
   * final cast fails with ClassCastException for any other root type.
   */
  @NonNull
  public static ArticleSourcesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // Order matters only for the error: with article_sources_list present and both iv_arrow and
    // iv_star missing, the thrown message names iv_arrow, the first step that failed.
    missingId: {
      id = R.id.article_sources_list;
      RecyclerView articleSourcesList = ViewBindings.findChildViewById(rootView, id);
      if (articleSourcesList == null) {
        break missingId;
      }

      id = R.id.articleTitleText;
      TextView articleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_link_icon;
      ImageView ivLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkIcon == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // Only the list and the arrow are handed to the constructor, so those two are the only
      // children callers can reach through this binding.
      return new ArticleSourcesBinding((ConstraintLayout) rootView, articleSourcesList, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
