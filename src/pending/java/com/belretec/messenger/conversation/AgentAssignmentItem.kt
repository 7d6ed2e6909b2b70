package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class AgentAssignmentItem(message: ChatMessage.AgentAssignmentRequested) : BindableItem<DixaItemAgentAssignmentRequestedBinding>(message) {

    override fun getLayoutId(): Int = R.layout.dixa_item_agent_assignment_requested

    override val bindingInflater: (View) -> DixaItemAgentAssignmentRequestedBinding = DixaItemAgentAssignmentRequestedBinding::bind

    /**
     * This layout is static and has no message data to bind.
     */
    override fun bind(binding: DixaItemAgentAssignmentRequestedBinding) {
        // Nothing to do
    }
}
