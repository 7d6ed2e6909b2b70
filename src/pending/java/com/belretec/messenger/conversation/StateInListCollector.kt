/*
 * Forwards only VerifiedState updates whose verification result is in the given list; all other
 * update types are dropped. With an empty list nothing passes.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class StateInListCollector(
    private val collector: FlowCollector<SocketComponent.ConversationUpdate>,
    private val states: List<SocketComponent.ConversationUpdate.VerifiedState.VerificationResult>
) : FlowCollector<SocketComponent.ConversationUpdate> {

    override suspend fun emit(value: SocketComponent.ConversationUpdate) {
        when (value) {
            is SocketComponent.ConversationUpdate.VerifiedState -> {
                // Membership uses equals on the results, so the order and duplicates in the list
                // do not matter.
                if (states.contains(value.verificationResult)) collector.emit(value)
            }
            else -> Unit
        }
    }

}
