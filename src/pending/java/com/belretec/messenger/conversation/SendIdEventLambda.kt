/*
 * Suspending block that wraps the stored id in a ConversationIdEvent and dispatches it.
 */
package com.belretec.messenger.conversation

internal class SendIdEventLambda(
    private val chat: ChatComponent,
    private val id: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        chat.dispatchEvent(ChatEvent.ConversationIdEvent(id))
    }
}
