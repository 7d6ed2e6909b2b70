package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a fresh upstream collection, filtered through
 * VerifiedStateFilter.
 */
class VerifiedStateFlow(
    private val upstream: Flow<SocketComponent.ConversationUpdate>
) : Flow<SocketComponent.ConversationUpdate> {

    override suspend fun collect(collector: FlowCollector<SocketComponent.ConversationUpdate>) {
        upstream.collect(VerifiedStateFilter(collector))
    }

}
