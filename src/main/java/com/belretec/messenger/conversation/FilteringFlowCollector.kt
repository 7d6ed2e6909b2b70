/*
 * Forwards only true values downstream; each value is cast to Boolean, so non-Boolean values
 * throw.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
