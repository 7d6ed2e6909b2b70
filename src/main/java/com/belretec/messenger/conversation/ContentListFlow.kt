/*
 * Maps a stream of conversation results to a stream of conversation lists by wrapping each
 * collector, so every upstream value yields exactly one downstream emission.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the open conversations of a successful result, null for any other result.
class ContentListFlow(private val source: Flow<ConversationResult2>) : Flow<List<ConversationUiItem>?> {
    override suspend fun collect(collector: FlowCollector<List<ConversationUiItem>?>) {
        source.collect(ContentListCollector(collector))
    }

    private class ContentListCollector(private val downstream: FlowCollector<List<ConversationUiItem>?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A safe cast means a non-success result, or a null value, becomes null instead of
            // throwing.
            val data = value as? ConversationResult2.SuccessResult
            downstream.emit(data?.openConversations)
        }
    }
}
