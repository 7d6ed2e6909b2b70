/*
 * Hands an attachment item and its session id to the chat component when invoked; any other item
 * type makes the cast throw.
 */
package com.belretec.messenger.conversation

internal class ModelUpdateTask(
    private val chat: ChatComponent,
    private val item: ChatItem,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        chat.handleAttachment(item as ModelHolder.AttachmentItem, sessionId)
    }
}
