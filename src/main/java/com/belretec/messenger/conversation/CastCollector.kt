/*
 * Casts each incoming ChatEvent to kind and hands it to the wrapped collector; kind.cast throws
 * for a value of any other type.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import kotlin.reflect.cast

class CastCollector<in I : ChatEvent>(
    private val collector: FlowCollector<I>,
    private val kind: KClass<I>
) : FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        collector.emit(kind.cast(value))
    }
}
