package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only verification succeeded, verification delayed and connected-and-verified updates;
 * every other update, including failed verification, is dropped.
 */
class VerifiedStateFilter(
    private val collector: FlowCollector<SocketComponent.ConversationUpdate>
) : FlowCollector<SocketComponent.ConversationUpdate> {

    override suspend fun emit(value: SocketComponent.ConversationUpdate) {
        // Only succeeded or delayed verification and the connected-and-verified state pass through
        when (value) {
            // These branches match by equality, so a VerifiedState passes only when its result is
            // exactly one of the two listed.
            SocketComponent.ConversationUpdate.VerifiedState(
                SocketComponent.ConversationUpdate.VerifiedState.VerificationResult.VERIFICATION_SUCCEED
            ),
            SocketComponent.ConversationUpdate.VerifiedState(
                SocketComponent.ConversationUpdate.VerifiedState.VerificationResult.VERIFICATION_DELAYED
            ),
            SocketComponent.ConversationUpdate.ConnectedAndVerifiedState -> collector.emit(value)
            else -> Unit
        }
    }

}
