package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class OutcomeFilterCollector<T>(private val downstream: FlowCollector<ChatEvent.ConversationEvent.ConversationEventB>) : FlowCollector<ChatEvent.ConversationEvent.ConversationEventB> {

    override suspend fun emit(value: ChatEvent.ConversationEvent.ConversationEventB) {
        // Outcomes in any state other than OutcomeSuccess are dropped; only successes reach the
        // downstream collector.
        if (value.errorCode is ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.OutcomeSuccess) {
            downstream.emit(value)
        }
    }
}
