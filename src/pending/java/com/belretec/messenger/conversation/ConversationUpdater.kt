package com.belretec.messenger.conversation

/** Copies a conversation with [source] as its contact party. */
internal class ConversationUpdater(private val source: AgentInfo) : (Conversation) -> Conversation {
    override fun invoke(existedConversation: Conversation): Conversation {
        // Only owner changes; every other field is kept from the given conversation.
        return existedConversation.copy(
            owner = ConversationParty.ContactParty(agent = source)
        )
    }
}
