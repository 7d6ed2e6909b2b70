/*
 * Runs the source through a KindFilterCollector, so only events of kind or its subclasses reach
 * the collector; the element type is still ChatEvent.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class KindFilteredFlow(
    private val source: Flow<ChatEvent>,
    private val kind: KClass<*>
) : Flow<ChatEvent> {
    override suspend fun collect(collector: FlowCollector<ChatEvent>) {
        source.collect(KindFilterCollector(collector, kind))
    }
}
