/*
 * Wraps an inflated attachment-message row. bind finds the file attachment view, the agent photo
 * and the timestamp under the root, and the private constructor keeps them with the
 * ConstraintLayout root in final fields for callers to use.
 */
package com.belretec.messenger.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belretec.messenger.R;
import com.belretec.messenger.chat.ui.view.FileAttachmentView;
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView;

public final class AttachmentMessageBinding implements ViewBinding {
  @NonNull
  public final FileAttachmentView fileAttachment;

  @NonNull
  public final AgentPhotoView agentPhoto;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  private final ConstraintLayout rootView;

  private AttachmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FileAttachmentView fileAttachment, @NonNull AgentPhotoView agentPhoto,
      @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.fileAttachment = fileAttachment;
    this.agentPhoto = agentPhoto;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The three lookups run in the order fileAttachmentView, imageViewAgentPhoto, textViewTimeStamp.
   * A null result breaks out of the labeled block with id still set to the ID just tried.
   */
  @NonNull
  public static AttachmentMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fileAttachmentView;
      FileAttachmentView fileAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentView == null) {
        break missingId;
      }

      id = R.id.imageViewAgentPhoto;
      AgentPhotoView imageViewAgentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAgentPhoto == null) {
        break missingId;
      }

      id = R.id.textViewTimeStamp;
      TextView textViewTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeStamp == null) {
        break missingId;
      }

      // Each public field takes the view found under its layout ID: fileAttachment from
      // fileAttachmentView, agentPhoto from imageViewAgentPhoto, timeStamp from textViewTimeStamp.
      return new AttachmentMessageBinding((ConstraintLayout) rootView, fileAttachmentView,
          imageViewAgentPhoto, textViewTimeStamp);
    }
    // getResourceName turns the stored integer into its package:type/entry name, so a missing
    // timestamp shows up as a name ending in id/textViewTimeStamp rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
