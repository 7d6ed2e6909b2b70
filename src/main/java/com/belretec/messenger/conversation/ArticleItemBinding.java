/*
 * Wraps the root of an article list item with typed access to its title text and its progress bar.
 * bind resolves the required children of an already inflated view in a fixed order and throws,
 * naming the first id it cannot find.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressMoreArticles;

  @NonNull
  public final TextView textViewItemTitle;

  private ArticleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressMoreArticles, @NonNull TextView textViewItemTitle) {
    this.rootView = rootView;
    this.progressMoreArticles = progressMoreArticles;
    this.textViewItemTitle = textViewItemTitle;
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
   * Takes a view inflated elsewhere and never inflates or attaches anything. rootView must be the
   * item layout's ConstraintLayout root, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // A miss at any step jumps past the return to the error code. For a view lacking both
    // progressMoreArticles and textViewItemTitle, the message names progressMoreArticles.
    missingId: {
      id = R.id.progressMoreArticles;
      ProgressBar progressMoreArticles = ViewBindings.findChildViewById(rootView, id);
      if (progressMoreArticles == null) {
        break missingId;
      }

      id = R.id.textViewItemTitle;
      TextView textViewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomDivider;
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      return new ArticleItemBinding((ConstraintLayout) rootView, progressMoreArticles,
          textViewItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
