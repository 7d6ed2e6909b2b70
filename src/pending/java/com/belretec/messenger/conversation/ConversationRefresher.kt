/*
 * Asks the ChatComponent to refresh a conversation's state, logging a warning instead of throwing
 * when that fails.
 */
package com.belretec.messenger.conversation

/**
 * Refreshes the conversation state after a reconnect.
 */
internal class ConversationRefresher(
    private val repository: ChatComponent,
    private val conversationId: String?,
) {
    /**
     * A null conversationId is passed through unchanged.
     */
    suspend fun refresh() {
        try {
            repository.refreshConversationState(conversationId)
        } catch (ex: Exception) {
            DixaLogger.warn("Failed to refresh conversation state on reconnect: $ex")
        }
    }
}
