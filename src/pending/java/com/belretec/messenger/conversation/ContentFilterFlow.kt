package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every conversation update to a Boolean, so collectors get one value per upstream update and
 * nothing is dropped.
 */
class ContentFilterFlow(
    private val source: Flow<SocketComponent.ConversationUpdate>,
    private val allowed: FrontPageComponent,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteringCollector(collector, allowed))
    }

    private class FilteringCollector<T : SocketComponent.ConversationUpdate>(
        private val collector: FlowCollector<Boolean>,
        private val allowed: FrontPageComponent,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // True only for a VerifiedState whose conversation id is in the allowed verification
            // statuses; any other update type yields false.
            val emit =
                value is SocketComponent.ConversationUpdate.VerifiedState && allowed.verificationStatuses.contains(value.conversationId)
            collector.emit(emit)
        }
    }
}
