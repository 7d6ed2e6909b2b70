/*
 * Forwards only events whose runtime class is kind or a subclass of it and drops all others
 * without a log entry.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

class KindFilterCollector(
    private val collector: FlowCollector<ChatEvent>,
    private val kind: KClass<*>
) : FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        if (value::class == kind || value::class.isSubclassOf(kind)) {
            collector.emit(value)
        }
    }
}
