/*
 * Represents the conversation screen as one of three states: not loaded yet, failed with a cause,
 * or content ready to show.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding

sealed class ConversationViewState {
    object Initial : ConversationViewState()
    data class Error(val reason: Throwable) : ConversationViewState()
    /**
     * Carries the message items with agent, permission, ban and unread-count data; currentAgentId
     * and lastMessage may be null.
     */
    data class Content(
        val messages: List<BindableItem<out ChatMessage, out ViewBinding>>,
        val stage: ConversationStage,
        val currentAgentId: String?,
        val agentsInConversation: Map<String, AgentInfo>,
        val isMessagingAllowed: Boolean,
        val unseenMessagesFromOtherConversationsCounter: Int,
        val isBanned: Boolean,
        val lastMessage: ChatMessage?
    ) : ConversationViewState()
}
