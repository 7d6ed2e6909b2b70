/*
 * collect wraps the downstream collector in TrueFilterCollector and collects upstream once per
 * collect call, so false values are dropped before reaching downstream.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the `true` values of the upstream flow.
 */
class TrueFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    class TrueFilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A false value is skipped silently, without ending or pausing the upstream.
            if (value) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueFilterCollector(collector))
    }
}
