/*
 * Exposes a ChatEvent flow as a Flow<T>: each collect runs the source through a CastCollector, so
 * every event is cast to kind as it passes.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class CastFlow<out T : ChatEvent>(
    private val source: Flow<ChatEvent>,
    private val kind: KClass<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(CastCollector(collector, kind))
    }
}
