package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationStateFlow(
    private val upstream: Flow<SocketComponent.ConversationUpdate>,
    private val repository: ArticleBoardViewModel
) : Flow<SocketComponent.ConversationUpdate> {

    override suspend fun collect(collector: FlowCollector<SocketComponent.ConversationUpdate>) {
        // Each collection wraps the downstream collector, so filtering runs per collector.
        upstream.collect(ConversationStateCollector(collector, repository))
    }

}
