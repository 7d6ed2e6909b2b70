/*
 * Holds the views of a custom snackbar layout: an icon, a message text and a dismiss image.
 * inflate creates the layout, attaches it to the parent when one is given and resolves the three
 * children in order. Callers get either all three references or an exception naming the first
 * missing id.
 */
package com.belretec.messenger.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;

public final class SnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewDismiss;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewMessage;

  private SnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewDismiss,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.imageViewDismiss = imageViewDismiss;
    this.imageViewIcon = imageViewIcon;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing attachToRoot false and calling addView below attaches the root once. A null parent
    // yields a detached view that the caller must place itself.
    View root = inflater.inflate(R.layout.dixa_snackbar, parent, false);
    if (parent != null) {
      parent.addView(root);
    }
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // With imageViewDismiss present and imageViewIcon absent, the lookup of textViewMessage is
    // skipped and the error names imageViewIcon.
    missingId: {
      id = R.id.imageViewDismiss;
      ImageView imageViewDismiss = ViewBindings.findChildViewById(root, id);
      if (imageViewDismiss == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(root, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(root, id);
      if (textViewMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SnackbarBinding((ConstraintLayout) root, imageViewDismiss, imageViewIcon,
          textViewMessage);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
