package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts a flow of [ConversationEvent2] into a flow of its [List] of [Conversation],
 * or null for events that carry no list.
 */
class ResultListFlow(private val source: Flow<ConversationEvent2>) : Flow<List<Conversation>?> {

    /**
     * Each collection wraps the downstream collector afresh, so every collector gets its own
     * mapping and the source is collected once per collector.
     */
    override suspend fun collect(collector: FlowCollector<List<Conversation>?>) {
        source.collect(ResultListCollector(collector))
    }
}
