/*
 * Asks the chat component to refresh the state of one session each time it is invoked.
 */
package com.belretec.messenger.conversation

internal class StateRefreshTask(
    private val chat: ChatComponent,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        chat.refreshState(sessionId)
    }
}
