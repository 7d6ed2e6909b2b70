/*
 * Wraps a flow of conversation states and drops every state whose stage is UNKNOWN, forwarding the
 * rest in order. Each collect runs the source again through a new FilteringCollector.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlow
constructor(private val source: Flow<ConversationState>) : Flow<ConversationState> {

    // Passes on only states whose stage is known
    class FilteringCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The cast is unchecked, so a value that is not a ConversationState throws
            // ClassCastException here.
            if ((value as ConversationState).stage == ConversationState.Stage.UNKNOWN) {
                return
            }
            collector.emit(value)
        }
    }

    override suspend fun collect(collector: FlowCollector<ConversationState>) {
        this.source.collect(FilteringCollector(collector))
    }
}
