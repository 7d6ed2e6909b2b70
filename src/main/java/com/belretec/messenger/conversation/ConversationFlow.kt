/*
 * Narrows the shared socket event stream to one conversation. Status and error-status events
 * always pass, a KeyEvent passes only when its key equals the conversation id, and every other
 * event is dropped.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationFlow(
    private val upstream: Flow<ChatEvent>,
    private val conversationId: String,
) : Flow<ChatEvent> {

    override suspend fun collect(collector: FlowCollector<ChatEvent>) {
        upstream.collect(ConversationFlowCollector(collector, conversationId))
    }

    class ConversationFlowCollector(
        private val collector: FlowCollector<ChatEvent>,
        private val conversationId: String,
    ) : FlowCollector<ChatEvent> {

        override suspend fun emit(value: ChatEvent) {
            val isStatusEvent =
                value is ChatEvent.StatusEvent || value is ChatEvent.ErrorStatusEvent
            // Any event that is not a KeyEvent never matches here.
            val matchesKey = value is KeyEvent && value.getKey() == conversationId

            if (isStatusEvent || matchesKey) {
                collector.emit(value)
            }
        }
    }
}
