/*
 * Suspending block that passes the stored ConversationCommandKind itself, not a wrapping event, to
 * the chat's dispatchEvent.
 */
package com.belretec.messenger.conversation

internal class SendKindEventLambda(
    private val chat: ChatComponent,
    private val kind: ChatEvent.MessageIdEvent.ConversationCommandKind
) : suspend () -> Unit {
    override suspend fun invoke() {
        chat.dispatchEvent(kind)
    }
}
