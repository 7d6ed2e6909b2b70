package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps identity verification results from chat events into the owner's verification state.
 */
private class VerificationStateCollector<T>(private val owner: SocketComponent): FlowCollector<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        handleResult(value)
    }

    suspend fun handleResult(result: ChatEvent) {
        // Success restarts the connection job and returns early, so the cancel at the end is
        // skipped.
        if (result is ChatEvent.IdentityVerified) {
            DixaLogger.verbose("Identity verified!")
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED)
            owner.restartConnectionJob()
            return
        }

        // Any other event kind is ignored and leaves the connection untouched.
        if (result !is ChatEvent.ConversationEvent.CommandExecutionFailed) return

        val outcomeState = result.state

        DixaLogger.warn("Command execution failed: $outcomeState")

        if (outcomeState == ChatEvent.ConversationEvent.CommandExecutionFailed.OutcomeState.Failed)
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_FAILED)
        else if (outcomeState == ChatEvent.ConversationEvent.CommandExecutionFailed.OutcomeState.NotVerified)
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.NOT_VERIFIED)
        else if (outcomeState is ChatEvent.ConversationEvent.CommandExecutionFailed.OutcomeState.Delayed) {
            // Only raises the identification level, never lowers it.
            if (outcomeState.level > owner.identificationLevel) {
                owner.updateIdentificationLevel(outcomeState.level) // update level
            }
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_DELAYED)
        } else

            DixaLogger.warn("Unhandled command execution failed reason: $outcomeState")


        // Every command failure, including unrecognized outcomes, stops the current connection
        // job.
        owner.connectionJob?.cancel()
    }


}
