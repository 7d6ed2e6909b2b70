/*
 * Function object that forwards a local file attachment to the chat fragment's openAttachment.
 */
package com.belretec.messenger.conversation

internal class OpenFileReference2(private val receiver: ChatFragment) : (Attachment.LocalFileAttachment) -> Unit {
    override fun invoke(attachment: Attachment.LocalFileAttachment) {
        receiver.openAttachment(attachment)
    }
}
