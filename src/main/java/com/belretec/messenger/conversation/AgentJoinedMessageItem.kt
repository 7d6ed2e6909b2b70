/*
 * Shows a chat row announcing that an agent joined. The text is filled from a string resource with
 * the agent's name, and the photo view is given the agent's name, avatar URL and chatbot flag.
 * Layout and binding come from the layout id and the binding's bind function.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction1

internal class AgentJoinedMessageItem(
    message: ChatMessage.AgentJoinedChat
) : BindableItem<ChatMessage.AgentJoinedChat, JoinedConversationBinding>(message) {

    override val layoutId: Int = R.layout.dixa_item_agent_joined_chat

    override val bindingInflater: (View) -> JoinedConversationBinding = JoinedConversationBinding::bind

    override fun bindViews(binding: JoinedConversationBinding) {
        val item = data
        val message = item as ChatMessage.AgentJoinedChat
        val agentInfo = message.agentInfo
        val isChatbot = agentInfo.isChatbot
        binding.joinedText.text = binding.getFormattedString(
            R.string.dixa_message_agent_joined_the_conversation,
            agentInfo.name
        )
        binding.photoView.setBotState()
        binding.photoView.setAgent(agentInfo.name, agentInfo.avatarUrl, isChatbot, 10)
    }
}
