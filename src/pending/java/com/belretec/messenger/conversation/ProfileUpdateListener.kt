package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatMessage.ReceivedAttachment

/**
 * Reports an attachment click through the holder's clickListener, using the holder's current item.
 */
internal class ProfileUpdateListener(private val holder: ProfileFlowHolder) : (Attachment) -> Unit {
    override fun invoke(it: Attachment) {
        val clickListener = holder.clickListener
        // The Attachment argument is ignored. The cast throws if the item is not a
        // ReceivedAttachment.
        val item = holder.item as ReceivedAttachment
        clickListener.invoke(item.messageId, item.attachment)
    }
}
