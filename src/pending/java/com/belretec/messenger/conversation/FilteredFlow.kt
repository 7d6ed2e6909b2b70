/*
 * Reset-event flow filtered by id: each collect call wraps the downstream collector in a
 * FilteredCollector and collects the source through it.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val source: Flow<ChatEvent.ResetEvent>,
    private val id: String
) : Flow<ChatEvent.ResetEvent> {
    override suspend fun collect(collector: FlowCollector<ChatEvent.ResetEvent>) {
        source.collect(FilteredCollector(collector, id))
    }
}
