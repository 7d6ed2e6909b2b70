/*
 * Maps each connection state to one Boolean and forwards it downstream: true only for Connected
 * with VERIFICATION_SUCCEED, false for everything else, repeats included.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class VerificationSucceededCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ChatConnection.ConnectionState> {

    override suspend fun emit(value: ChatConnection.ConnectionState) {
        collector.emit(
            value is ChatConnection.ConnectionState.Connected &&
                    value.verificationState == ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED
        )
    }

}
