/*
 * Renders a requested agent assignment as a chat list item by inflating a fixed layout and binding
 * it; binding sets nothing from the message itself.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class AgentAssignmentItem(message: ChatMessage.AgentAssignmentRequested) : BindableItem<ChatMessage.AgentAssignmentRequested, WaitingForAgentBinding>(message) {

    override val layoutId: Int = R.layout.dixa_item_agent_assignment_requested

    override val bindingInflater: (View) -> WaitingForAgentBinding = WaitingForAgentBinding::bind

    override fun bindViews(binding: WaitingForAgentBinding) {
        // Nothing to do
    }
}
