/*
 * Wraps a string collector and passes on only non-blank values; empty or whitespace-only strings
 * are dropped.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class NonBlankFilterCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotBlank()) collector.emit(value)
    }
}
