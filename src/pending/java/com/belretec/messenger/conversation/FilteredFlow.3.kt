/*
 * Wraps a flow of conversation updates so that each update reaches the downstream collector only
 * if the FrontPageViewModel state is ResultState.Content at the moment it arrives. Other updates
 * are dropped, not held back. collect wraps the downstream collector in a FilteredCollector and
 * collects the upstream flow with it.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<SocketComponent.ConversationUpdate>,
    private val filter: FrontPageViewModel,
) : Flow<SocketComponent.ConversationUpdate> {

    override suspend fun collect(collector: FlowCollector<SocketComponent.ConversationUpdate>) {
        upstream.collect(FilteredCollector(collector, filter))
    }

    class FilteredCollector(
        private val collector: FlowCollector<SocketComponent.ConversationUpdate>,
        private val filter: FrontPageViewModel,
    ) : FlowCollector<SocketComponent.ConversationUpdate> {

        override suspend fun emit(value: SocketComponent.ConversationUpdate) {
            // Updates pass only while the front page shows content
            if (filter.state.value is ResultState.Content) {
                collector.emit(value)
            }
        }
    }
}
