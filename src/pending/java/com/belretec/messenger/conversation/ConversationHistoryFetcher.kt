/*
 * Fetches a conversation's state from the chat service using its id and key, then maps each
 * history entry to a ChatEvent, skipping null entries. Errors from the suspend call propagate to
 * the caller.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventMapper

internal class ConversationHistoryFetcher(
    private val repository: ChatViewModel2,
    private val conversationId: String,
    private val conversationKey: String
) {
    suspend fun fetch(): List<ChatEvent> {
        val conversationStateWithHistoryDto = repository.chatService.getConversationState(
            conversationId = conversationId,
            conversationKey = conversationKey
        )

        return conversationStateWithHistoryDto.history.mapNotNull {
            it?.let(WsEventMapper::toChatEvent)
        }
    }
}
