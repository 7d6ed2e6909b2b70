/*
 * Adapts a collector of conversation lists to receive ConversationEvent2 values, passing on each
 * ListSuccess's open conversations and null for every other event.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class ResultListCollector(private val collector: FlowCollector<List<Conversation>?>) : FlowCollector<ConversationEvent2> {

    override suspend fun emit(value: ConversationEvent2) {
        val result = (value as? ConversationEvent2.ListSuccess)?.openConversations
        collector.emit(result)
    }
}
