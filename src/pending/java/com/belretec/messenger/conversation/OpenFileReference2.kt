package com.belretec.messenger.conversation

internal class OpenFileReference2(private val receiver: ChatFragment) : (MessageAttachment.Local) -> Unit {
    override fun invoke(attachment: MessageAttachment.Local) {
        // Forwards the tapped local attachment to the fragment unchanged.
        receiver.openFile(attachment)
    }
}
