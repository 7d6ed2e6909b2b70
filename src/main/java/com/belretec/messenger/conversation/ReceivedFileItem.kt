package com.belretec.messenger.conversation

import android.view.View

import com.belretec.messenger.R

internal class ReceivedFileItem(
    receivedAttachment: ChatMessage.ReceivedAttachment,
    private val clickListener: (String, FileAttachment) -> Unit
) : BindableItem<ChatMessage.ReceivedAttachment, AttachmentMessageBinding>(receivedAttachment) {

    private val bindFunction = AttachmentMessageBinding::bind

    override val bindingInflater: (View) -> AttachmentMessageBinding = bindFunction

    /**
     * Views are recycled, so the attachment view is reset before binding new data.
     */
    override fun bindViews(binding: AttachmentMessageBinding) = with(binding) {
        fileAttachment.reset()

        agentPhoto.setBotState()
        // Missing agent info falls back to an empty name and no avatar rather than skipping the
        // photo.
        agentPhoto.setAgent(data.agentInfo?.name ?: "", data.agentInfo?.avatarUrl, fontSize = 10)
        agentPhoto.show()

        fileAttachment.bind(data.attachment, data.downloadState) { attachment -> clickListener(data.messageId, attachment) }

        // The timestamp is hidden or set on every bind so a recycled row never shows a stale time.
        if (!data.timestampVisible) {
            timeStamp.hide()
        } else {
            timeStamp.text = TimestampProvider.IntervalFormatter.format(data, root.context)
            timeStamp.show()
        }
    }

    override val layoutId: Int = R.layout.dixa_item_received_file
}
