/*
 * Wraps an ArticleBoardViewModel as a callback that forwards both arguments to
 * onAttachmentItemButtonClicked.
 */
package com.belretec.messenger.conversation

private class AttachmentClickReference(private val receiver: ArticleBoardViewModel) : (String, Attachment) -> Unit {
    override fun invoke(p1: String, p2: Attachment) {
        receiver.onAttachmentItemButtonClicked(p1, p2)
    }
}
