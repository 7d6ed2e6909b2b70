/*
 * Renders a chat entry saying an agent left. It inflates its layout, binds the view and fills the
 * entry's text from a formatted string resource, using the agent's name from the message.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R
import kotlin.reflect.KFunction1

internal class AgentLeftChatItem(message: ChatMessage.AgentLeftChat) :
    BindableItem<ChatMessage.AgentLeftChat, LeftConversationBinding>(message) {
    private val binderFunction: (View) -> LeftConversationBinding = LeftConversationBinding::bind

    override val layoutId: Int = R.layout.dixa_item_agent_left_chat

    override val bindingInflater: (View) -> LeftConversationBinding = binderFunction

    override fun bindViews(binding: LeftConversationBinding) {
        binding.apply {
            // The cast assumes data is still the AgentLeftChat message given to the constructor.
            // Any other type throws ClassCastException.
            leftText.text = getFormattedString(
                R.string.dixa_message_agent_left_the_conversation,
                (data as ChatMessage.AgentLeftChat).agentInfo.name
            )
        }
    }
}
