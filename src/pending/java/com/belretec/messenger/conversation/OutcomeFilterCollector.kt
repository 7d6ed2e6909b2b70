package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class OutcomeFilterCollector<T>(private val downstream: FlowCollector<ConversationState.Update.Outcome>) : FlowCollector<ConversationState.Update.Outcome> {

    override suspend fun emit(value: ConversationState.Update.Outcome) {
        // Outcomes in any state other than OutcomeSuccess are dropped; only successes reach the
        // downstream collector.
        if (value.state is ConversationState.Update.Outcome.OutcomeState.OutcomeSuccess) {
            downstream.emit(value)
        }
    }
}
