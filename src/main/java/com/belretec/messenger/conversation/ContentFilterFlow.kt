package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every connection state to a Boolean, so collectors get one value per upstream state and
 * nothing is dropped.
 */
internal class ContentFilterFlow(
    private val source: Flow<ChatConnection.ConnectionState>,
    private val allowed: FrontPagePresenter,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteringCollector(collector, allowed))
    }

    private class FilteringCollector<T : ChatConnection.ConnectionState>(
        private val collector: FlowCollector<Boolean>,
        private val allowed: FrontPagePresenter,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // True only for a Connected state whose verification is in the allowed verification
            // statuses; any other state yields false.
            val emit =
                value is ChatConnection.ConnectionState.Connected && allowed.verificationStatuses.contains(value.verificationState)
            collector.emit(emit)
        }
    }
}
