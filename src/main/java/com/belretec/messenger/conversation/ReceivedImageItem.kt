package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

/**
 * A picture that the agent sent: shown in the chat (loaded with the session's token), with a button
 * over it that downloads it, or opens it once downloaded.
 */
internal class ReceivedImageItem(
    receivedAttachment: ChatMessage.ReceivedAttachment,
    private val sessionToken: String,
    val clickListener: (String, Attachment) -> Unit,
) : BindableItem<ChatMessage.ReceivedAttachment, PictureDownloadBinding>(receivedAttachment) {

    override val layoutId: Int = R.layout.dixa_item_received_image
    override val bindingInflater: (View) -> PictureDownloadBinding = PictureDownloadBinding::bind

    override fun bindViews(binding: PictureDownloadBinding) = with(binding) {
        // With no agent info, the view gets an empty name and a null avatar instead of being
        // skipped.
        agentPhoto.setAgent(data.agentInfo?.name.orEmpty(), data.agentInfo?.avatarUrl, data.isBot, 10)
        // Cleared first because item views are rebound; otherwise the previous picture could show
        // until the load finishes.
        picture.setImageDrawable(null)
        setDefaultImageMessageSize(picture)
        loadAttachmentImage(picture, data.attachment, sessionToken)
        // The icon and the spinner are exclusive: exactly one of them is visible for any download
        // state.
        downloadIcon.setVisible(data.downloadState != TaskStatus.IN_PROGRESS)
        progressBar.setVisible(data.downloadState == TaskStatus.IN_PROGRESS)
        // Debounced, so a quick double tap runs the action once.
        buttonContainer.setDebouncedClickListener(ViewClickAction(this@ReceivedImageItem))
        timeStamp.setVisible(data.timestampVisible)
        timeStamp.text = TimestampProvider.IntervalFormatter.format(data, root.context)
    }
}
