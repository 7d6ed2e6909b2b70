/*
 * Wraps a flow of chat item events so that collectors only see items whose session id matches the
 * given one.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val flow: Flow<ChatEvent.Item>,
    private val sessionId: String
) : Flow<ChatEvent.Item> {

    override suspend fun collect(collector: FlowCollector<ChatEvent.Item>) {
        // Each collect call wraps its own downstream collector, so separate collections filter
        // independently.
        val filteringCollector = MatchingFilterCollector(collector, sessionId)
        flow.collect(filteringCollector)
    }
}
