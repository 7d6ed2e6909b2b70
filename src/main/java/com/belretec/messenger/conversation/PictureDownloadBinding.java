/*
 * Wraps an inflated picture-download row. bind finds the agent photo, download icon, picture,
 * download progress bar, timestamp and a button container under the root. It passes all six with
 * the root to the private constructor. The result keeps them in final public fields, so callers
 * can show the picture, its progress and its time through one object.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;
import com.google.android.material.imageview.ShapeableImageView;

public final class PictureDownloadBinding implements ViewBinding {
  @NonNull
  public final AgentPhotoView agentPhoto;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ShapeableImageView picture;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timeStamp;

  /**
   * Typed as a plain View, so only View methods are available on the button container without a
   * cast.
   */
  @NonNull
  public final View buttonContainer;

  @NonNull
  private final ConstraintLayout rootView;

  private PictureDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgentPhotoView agentPhoto, @NonNull ImageView downloadIcon,
      @NonNull ShapeableImageView picture, @NonNull ProgressBar progressBar,
      @NonNull TextView timeStamp, @NonNull View buttonContainer) {
    this.rootView = rootView;
    this.agentPhoto = agentPhoto;
    this.downloadIcon = downloadIcon;
    this.picture = picture;
    this.progressBar = progressBar;
    this.timeStamp = timeStamp;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow the order agent photo, icon, picture, progress bar, timestamp, container. If
    // the picture and container are both missing, id stops at R.id.imageViewPicture and only that
    // is reported.
    missingId: {
      id = R.id.imageViewAgentPhoto;
      AgentPhotoView imageViewAgentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAgentPhoto == null) {
        break missingId;
      }

      id = R.id.imageViewDownloadIcon;
      ImageView imageViewDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloadIcon == null) {
        break missingId;
      }

      id = R.id.imageViewPicture;
      ShapeableImageView imageViewPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicture == null) {
        break missingId;
      }

      // The progressBar field is filled from the view with ID progressBarDownloading.
      id = R.id.progressBarDownloading;
      ProgressBar progressBarDownloading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownloading == null) {
        break missingId;
      }

      id = R.id.textViewTimeStamp;
      TextView textViewTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeStamp == null) {
        break missingId;
      }

      id = R.id.viewButtonContainer;
      View viewButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six views are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new PictureDownloadBinding((ConstraintLayout) rootView, imageViewAgentPhoto,
          imageViewDownloadIcon, imageViewPicture, progressBarDownloading, textViewTimeStamp,
          viewButtonContainer);
    }
    // getResourceName gives the package:type/entry form of id, for example a name ending in
    // id/imageViewDownloadIcon when the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
