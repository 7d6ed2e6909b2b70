/*
 * Chat list item for a sent file, using the dixa_item_sent_file layout through
 * FileAttachmentViewBinding. bindContent resets the attachment view and rebinds it with the
 * current download state. bindWithPayload replaces the held message only when a MessageChange
 * carries another SendAttachment.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class SentFileItem(
    message: ChatMessage.SendAttachment,
    val clickHandler: (ChatMessage) -> Unit,
    val downloadClickHandler: (String, Attachment) -> Unit
) : BaseDetailedMessageItem<ChatMessage.SendAttachment, FileAttachmentViewBinding>(message) {

    /**
     * These three values are read once from the constructor message, so replacing data later does
     * not update them; isOutgoing comes from isLast and isExpanded from isActive.
     */
    override val messageState: MessageStatus = message.state
    override val isOutgoing: Boolean = message.isLast
    override val isExpanded: Boolean = message.isActive
    override val contentLayoutId: Int
        get() = R.layout.dixa_item_sent_file
    override val binder: (View) -> FileAttachmentViewBinding = SentFileBinder

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Any other payload is handled by the base class alone.
        if (payload !is MessageChange) {
            return
        }
        val chatMessage = payload.message
        if (chatMessage !is ChatMessage.SendAttachment) {
            return
        }
        data = chatMessage
        // Rebinds the click so that it reports the updated message.
        setClickListener { clickHandler(chatMessage) }
    }

    override fun bindContent(binding: FileAttachmentViewBinding) {
        val attachment = data.attachment
        binding.attachmentView.apply {
            reset()
            bind(attachment, data.downloadState, ForwardStateUpdateLambda(this@SentFileItem))
        }
        setClickListener(ActionClickLambda(this))
    }

    private object SentFileBinder : (View) -> FileAttachmentViewBinding {
        override fun invoke(view: View): FileAttachmentViewBinding {
            return FileAttachmentViewBinding.bind(view)
        }

    }
}
