/*
 * Collector that forwards a reset event downstream only when its id equals the stored id; all
 * other events are dropped silently.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCollector(
    private val collector: FlowCollector<ChatEvent.ResetEvent>,
    private val id: String
) : FlowCollector<ChatEvent.ResetEvent> {
    override suspend fun emit(value: ChatEvent.ResetEvent) {
        if (value.id == id) collector.emit(value)
    }
}
