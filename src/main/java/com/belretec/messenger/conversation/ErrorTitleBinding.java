/*
 * Wraps an inflated error-title layout. bind confirms that textViewErrorTitle exists under the
 * root and returns a binding that exposes only the root through getRoot.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class ErrorTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ErrorTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // With a single lookup, the only ID that can be named in the exception is textViewErrorTitle.
    // The text view must be present even though callers reach it only through the root.
    missingId: {
      id = R.id.textViewErrorTitle;
      TextView textViewErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorTitle == null) {
        break missingId;
      }

      return new ErrorTitleBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
