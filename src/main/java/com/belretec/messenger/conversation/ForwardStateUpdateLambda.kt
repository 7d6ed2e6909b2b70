/*
 * Routes an attachment callback to the owner's download handler, taking message id and attachment
 * from its SendAttachment data.
 */
package com.belretec.messenger.conversation

internal class ForwardStateUpdateLambda(private val owner: SentFileItem) : ((Attachment) -> Unit) {
    override fun invoke(it: Attachment) {
        owner.downloadClickHandler.invoke(
            (owner.data as ChatMessage.SendAttachment).messageId,
            (owner.data as ChatMessage.SendAttachment).attachment
        )
    }
}
