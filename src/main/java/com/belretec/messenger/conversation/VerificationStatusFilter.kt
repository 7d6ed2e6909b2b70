package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatConnection.ConnectionState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only Connected states whose verification has a final or delayed result; everything
 * else is dropped.
 */
internal class VerificationStatusFilter<T>(private val downstream: FlowCollector<ConnectionState>): FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        if (value !is ConnectionState.Connected) return

        when(value.verificationState) {
            ConnectionState.Connected.VerificationState.VERIFICATION_FAILED,
            ConnectionState.Connected.VerificationState.NOT_VERIFIED,
            ConnectionState.Connected.VerificationState.VERIFICATION_DELAYED,
            ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED -> {
                downstream.emit(value)
            }
            else -> {

            }
        }
    }

}
