/*
 * Filters a conversation update stream down to VerifiedState updates with a result in the given
 * list, using StateInListCollector for each collection.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateInListFlow(
    private val upstream: Flow<SocketComponent.ConversationUpdate>,
    private val states: List<SocketComponent.ConversationUpdate.VerifiedState.VerificationResult>
) : Flow<SocketComponent.ConversationUpdate> {

    override suspend fun collect(collector: FlowCollector<SocketComponent.ConversationUpdate>) {
        upstream.collect(StateInListCollector(collector, states))
    }

}
