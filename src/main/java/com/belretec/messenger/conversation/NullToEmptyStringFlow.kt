/*
 * Adapts a flow of nullable character sequences into a flow of strings, emitting an empty string
 * for each null and the toString of every other value.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullToEmptyStringFlow(private val source: Flow<CharSequence?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(NullToEmptyStringCollector(collector))
    }

    class NullToEmptyStringCollector<T>(private val downstream: FlowCollector<String>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            downstream.emit((value as CharSequence?)?.toString() ?: "")
        }
    }
}
