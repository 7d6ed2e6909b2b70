/*
 * Suspending block that passes the stored MessageIdEvent unchanged to the chat's dispatchEvent.
 */
package com.belretec.messenger.conversation

internal class SendEventLambda(
    private val chat: ChatComponent,
    private val event: ChatEvent.MessageIdEvent
) : suspend () -> Unit {
    override suspend fun invoke() {
        chat.dispatchEvent(event)
    }
}
