/*
 * Lets a string-only collector receive nullable CharSequence values from an upstream flow.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class NullToEmptyCollector(private val collector: FlowCollector<String>) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        collector.emit(value?.toString() ?: "")
    }
}
