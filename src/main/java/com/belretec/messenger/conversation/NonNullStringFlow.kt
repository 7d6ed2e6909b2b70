package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a nullable text flow into plain strings, so collectors never see null.
 */
internal class NonNullStringFlow(private val flow: Flow<CharSequence?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each value is emitted as its string form, null becoming an empty string
        flow.collect(NullToEmptyCollector(collector))
    }
}
