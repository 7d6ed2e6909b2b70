package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class OutcomeFilterCollector<T>(private val downstream: FlowCollector<ChatEvent.ConversationEvent.ConversationEventB>) : FlowCollector<ChatEvent.ConversationEvent.ConversationEventB> {

    override suspend fun emit(value: ChatEvent.ConversationEvent.ConversationEventB) {
        // Outcomes in any state other than FormSubmissionRefused are dropped; only form refusals reach the
        // downstream collector.
        if (value.errorCode is ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused) {
            downstream.emit(value)
        }
    }
}
