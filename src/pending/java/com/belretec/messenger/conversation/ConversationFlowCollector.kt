package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationFlowCollector(
    val host: ConversationHolder,
    val tag: String
) : FlowCollector<ConversationEvent> {
    /**
     * Each event is logged with this collector's tag, then passed to the state holder to show as
     * an error.
     */
    override suspend fun emit(value: ConversationEvent) {
        host.logEvent(value, tag)
        host.conversationStateHolder.showError(value)
    }
}
