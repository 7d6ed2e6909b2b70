/*
 * Wraps a layout whose root is itself a FileAttachmentView. bind makes no child lookups and stores
 * that same view as both the root and attachmentView.
 */
package com.belretec.messenger.conversation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belretec.messenger.chat.ui.view.FileAttachmentView;

public final class FileAttachmentViewBinding implements ViewBinding {
  @NonNull
  private final FileAttachmentView rootView;

  @NonNull
  public final FileAttachmentView attachmentView;

  private FileAttachmentViewBinding(@NonNull FileAttachmentView rootView,
      @NonNull FileAttachmentView attachmentView) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
  }

  @Override
  @NonNull
  public FileAttachmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAttachmentViewBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what stops a null root from being stored in
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FileAttachmentView fileAttachmentView = (FileAttachmentView) rootView;

    return new FileAttachmentViewBinding((FileAttachmentView) rootView, fileAttachmentView);
  }
}
