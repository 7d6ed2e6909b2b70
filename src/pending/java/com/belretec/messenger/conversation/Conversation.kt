package com.belretec.messenger.conversation

/**
 * Last message, agent and timestamp are nullable and may be absent.
 */
data class Conversation(
    val id: String,
    val unseenMessagesCounter: Int,
    val organizationName: String,
    val lastMessageInfo: ConversationEvent.ConversationCommand?,
    val agentInfo: Agent?,
    val timestamp: String?,
)
