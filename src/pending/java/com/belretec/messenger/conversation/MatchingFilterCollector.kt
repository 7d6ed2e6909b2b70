/*
 * Forwards to the wrapped collector only those chat item events whose session id equals the
 * configured one, and drops the rest.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class MatchingFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val sessionId: String
) : FlowCollector<ChatEvent.Item> {

    override suspend fun emit(value: ChatEvent.Item) {
        if (value.sessionId == sessionId) {
            collector.emit(value as T)
        }
    }
}
