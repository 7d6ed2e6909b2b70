/*
 * Hands a conversation to the given agent by returning a copy of the item whose owner is that
 * agent.
 */
package com.belretec.messenger.conversation

internal class OpenConversationAction(private val agent: AgentInfo) :
    (ConversationUiItem) -> ConversationUiItem {
    override fun invoke(existedConversation: ConversationUiItem): ConversationUiItem {
        return existedConversation.copy(
            owner = ConversationParty.Agent(agent)
        )
    }

}
