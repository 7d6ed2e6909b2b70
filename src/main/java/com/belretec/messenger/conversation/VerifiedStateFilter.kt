package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only verification succeeded, verification delayed and offline updates; every other
 * update, including failed verification, is dropped.
 */
internal class VerifiedStateFilter(
    private val collector: FlowCollector<ChatConnection.ConnectionState>
) : FlowCollector<ChatConnection.ConnectionState> {

    override suspend fun emit(value: ChatConnection.ConnectionState) {
        // Only succeeded or delayed verification and the offline state pass through
        when (value) {
            // These branches match by equality, so a Connected state passes only when its result is
            // exactly one of the two listed.
            ChatConnection.ConnectionState.Connected(
                ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED
            ),
            ChatConnection.ConnectionState.Connected(
                ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_DELAYED
            ),
            ChatConnection.ConnectionState.Offline -> collector.emit(value)
            else -> Unit
        }
    }

}
