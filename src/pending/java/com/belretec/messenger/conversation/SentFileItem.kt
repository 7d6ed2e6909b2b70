package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class SentFileItem(
    message: ChatMessage.SendAttachment,
    private val clickHandler: (ChatMessage) -> Unit,
    private val downloadClickHandler: (String, MessageAttachment) -> Unit
) : BaseDetailedMessageItem<ChatMessage.SendAttachment, DixaItemSentFileBinding>(message) {

    override val messageState: MessageStatus = message.state
    override val isOutgoing: Boolean = message.isLast
    override val isExpanded: Boolean = message.isActive
    override val layoutId: Int
        get() = R.layout.dixa_item_sent_file
    override val binder: (View) -> DixaItemSentFileBinding = SentFileBinder

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Payloads that are not a MessageChange carrying a SendAttachment are ignored after the
        // base handling.
        if (payload !is MessageChange) {
            return
        }
        val chatMessage = payload.message
        if (chatMessage !is ChatMessage.SendAttachment) {
            return
        }
        updateMessage(chatMessage)
        // The click handler is given the updated message from the payload, not the one the item
        // was built with.
        setClickListener { clickHandler(chatMessage) }
    }

    override fun bind(viewBinding: DixaItemSentFileBinding) {
        val attachment = message.attachment
        viewBinding.fileAttachmentView.apply {
            // Reset first because recycled views may still show a previous attachment.
            reset()
            bind(attachment, message.downloadState) {
                // The download callback receives the item's message id together with its
                // attachment.
                downloadClickHandler(message.messageId, attachment)
            }
        }
        setClickListener {
            clickHandler(message)
        }
    }

    private object SentFileBinder : (View) -> DixaItemSentFileBinding {
        override fun invoke(view: View): DixaItemSentFileBinding {
            return DixaItemSentFileBinding.bind(view)
        }

    }
}
