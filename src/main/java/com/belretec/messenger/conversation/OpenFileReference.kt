/*
 * Adapts a ContactUsFormFragment into a function value that opens a local file attachment through
 * the fragment.
 */
package com.belretec.messenger.conversation

internal class OpenFileReference(private val receiver: ContactUsFormFragment) :
    (Attachment.LocalFileAttachment) -> Unit {
    override fun invoke(attachment: Attachment.LocalFileAttachment) {
        receiver.openFile(attachment)
    }
}
