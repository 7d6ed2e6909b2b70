package com.belretec.messenger.conversation

/**
 * Forwards a local attachment to the fragment so it can open the file.
 */
internal class OpenFileReference(private val receiver: ContactUsFormFragment) :
    (MessageAttachment.Local) -> Unit {
    override fun invoke(attachment: MessageAttachment.Local) {
        receiver.openFile(attachment)
    }
}
