package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps identity verification results from chat events into the owner's verification state.
 */
internal class VerificationStateCollector<T>(private val owner: SocketComponent): FlowCollector<ChatEvent> {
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
        if (result !is ChatEvent.ConversationEvent.ConversationEventB) return

        val outcomeState = result.errorCode

        DixaLogger.warn("Command execution failed: $outcomeState")

        if (outcomeState == ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentityVerificationFailed)
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_FAILED)
        else if (outcomeState == ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentityNotVerified)
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.NOT_VERIFIED)
        else if (outcomeState is ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentificationRequired) {
            // Only raises the identification level, never lowers it.
            if (outcomeState.verificationLevelCurrent > owner.identificationLevel) {
                owner.setIdentificationLevel(outcomeState.verificationLevelCurrent) // update level
            }
            owner.verificationState.emit(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_DELAYED)
        } else

            DixaLogger.warn("Unhandled command execution failed reason: $outcomeState")


        // Every command failure, including unrecognized outcomes, stops the current connection
        // job.
        owner.connectionJob?.cancel()
    }


}
