/*
 * Turns a stream of connection states into a stream of "verification succeeded" flags by wrapping
 * each downstream collector.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VerificationSucceededFlow(
    private val source: Flow<ChatConnection.ConnectionState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(VerificationSucceededCollector(collector))
    }

}
