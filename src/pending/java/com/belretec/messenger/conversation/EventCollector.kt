/*
 * Forwards each conversation state it receives to the chat component's state update.
 */
package com.belretec.messenger.conversation

internal class EventCollector(
    private val chat: ChatComponent
) {
    suspend operator fun invoke(item: ConversationState) {
        chat.updateState(item)
    }
}
