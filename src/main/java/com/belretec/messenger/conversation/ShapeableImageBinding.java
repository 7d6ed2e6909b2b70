/*
 * Wraps a layout whose root is a ShapeableImageView. bind does no lookups and stores that one view
 * as both the root and imageView.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView imageView;

  private ShapeableImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeableImageBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what keeps a null root from being stored in
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShapeableImageView shapeableImageView = (ShapeableImageView) rootView;

    return new ShapeableImageBinding((ShapeableImageView) rootView, shapeableImageView);
  }
}
