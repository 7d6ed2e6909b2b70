package com.belretec.messenger.conversation

import android.view.View

import com.belretec.messenger.R

class ReceivedFileItem(
    receivedAttachment: ChatMessage.ReceivedAttachment,
    private val clickListener: (String, FileAttachment) -> Unit
) : BindableItem<ChatMessage.ReceivedAttachment, DixaItemReceivedFileBinding>(receivedAttachment) {

    private val bindFunction = DixaItemReceivedFileBinding::bind

    override fun useDixaBinding(): Function1<View, DixaItemReceivedFileBinding> = bindFunction

    /**
     * Views are recycled, so the attachment view is reset before binding new data.
     */
    override fun bind(binding: DixaItemReceivedFileBinding) = with(binding) {
        fileAttachmentView.reset()

        imageViewAgentPhoto.setBotState()
        // Missing agent info falls back to an empty name and no avatar rather than skipping the
        // photo.
        imageViewAgentPhoto.setAgent(data.agentInfo?.name ?: "", data.agentInfo?.avatarUrl, textSize = 10)
        imageViewAgentPhoto.show()

        fileAttachmentView.bind(data.attachment, data.downloadState) { url, attachment -> clickListener(url, attachment) }

        // The timestamp is hidden or set on every bind so a recycled row never shows a stale time.
        if (!data.isTimestampVisible) {
            textViewTimeStamp.hide()
        } else {
            textViewTimeStamp.text = data.formatTime(root.context)
            textViewTimeStamp.show()
        }
    }

    override fun getLayoutRes(): Int = R.layout.dixa_item_received_file
}
