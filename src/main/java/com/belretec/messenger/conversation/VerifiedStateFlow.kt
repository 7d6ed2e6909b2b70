/*
 * Narrows a connection state stream to the updates VerifiedStateFilter lets through, applying that
 * filter freshly for each collector.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VerifiedStateFlow(
    private val upstream: Flow<ChatConnection.ConnectionState>
) : Flow<ChatConnection.ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ChatConnection.ConnectionState>) {
        upstream.collect(VerifiedStateFilter(collector))
    }

}
