/*
 * Forwards only SuccessResult values to the downstream collector. Every other ConversationResult2
 * is dropped without an error and without a signal.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<ConversationResult2.SuccessResult>
) : FlowCollector<ConversationResult2> {
    override suspend fun emit(value: ConversationResult2) {
        (value as? ConversationResult2.SuccessResult)?.let {
            downstream.emit(it);
        };
    }
}
