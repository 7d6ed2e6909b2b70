/*
 * Passes one stored chat event to the chat component's event handling when invoked.
 */
package com.belretec.messenger.conversation

internal class ResetAction(
    private val chat: ChatComponent,
    private val event: ChatEvent
) {
    suspend operator fun invoke() {
        chat.handleEvent(event)
    }
}
