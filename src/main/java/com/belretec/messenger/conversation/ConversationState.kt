/*
 * Immutable snapshot of one conversation: its messages, the agents taking part, its stage and its
 * permission and ban flags, plus a factory for the starting state.
 */
package com.belretec.messenger.conversation

internal data class ConversationState(

        val id: String,
        val messages: List<ChatMessage>,
        val organizationName: String?,

        val currentAgentId: String?,
        val agentsInConversation: Map<String, AgentInfo>,
        val stage: Stage,
        val isMessagingAllowed: Boolean,
        val unseenMessagesFromOtherConversationsCounter: Int,
        val isBanned: Boolean) {

    companion object {
        /**
         * Blank state for a known id: no messages or agents, UNKNOWN stage, messaging not allowed,
         * an unseen counter of zero and not banned.
         */
        fun createEmpty(conversationId: String) = ConversationState(conversationId,
                emptyList(),
                null,
                null,
                emptyMap(),
                ConversationState.Stage.UNKNOWN,
                false,
                0,
                false)
    }

    enum class Stage {
        UNKNOWN, OPEN, CLOSED, TERMINAL_CLOSE
    }

}
