/*
 * Wraps an already inflated empty-results view and exposes its no-results text. bind requires both
 * textViewAnotherKeyword and textViewNoResults to be present before it builds the binding.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class NoResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewNoResults;

  private NoResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewNoResults) {
    this.rootView = rootView;
    this.textViewNoResults = textViewNoResults;
  }

  /**
   * Returns the same root as getRoot, typed as ConstraintLayout so callers can use it without a
   * cast.
   */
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
   * rootView must be the layout's ConstraintLayout root, which getRoot and getRootLayout later
   * return unchanged. The lookups search beneath it.
   */
  @NonNull
  public static NoResultsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // textViewAnotherKeyword is checked first, so when both texts are missing the error names
    // textViewAnotherKeyword.
    missingId: {
      id = R.id.textViewAnotherKeyword;
      TextView textViewAnotherKeyword = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnotherKeyword == null) {
        break missingId;
      }

      id = R.id.textViewNoResults;
      TextView textViewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      return new NoResultsBinding((ConstraintLayout) rootView, textViewNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
