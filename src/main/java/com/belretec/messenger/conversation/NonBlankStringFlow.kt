/*
 * Collects its upstream through NonBlankFilterCollector, so downstream collectors get only
 * non-blank strings, in their original order.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankStringFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(NonBlankFilterCollector<String>(collector))

}
