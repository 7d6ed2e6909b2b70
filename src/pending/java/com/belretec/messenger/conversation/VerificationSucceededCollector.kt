package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class VerificationSucceededCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SocketComponent.ConversationUpdate> {

    /**
     * Emits for every update, so downstream sees false repeatedly for non-success states; nothing
     * is filtered out.
     */
    override suspend fun emit(value: SocketComponent.ConversationUpdate) {
        collector.emit(
            value is SocketComponent.ConversationUpdate.VerifiedState &&
                    value.verificationResult == SocketComponent.ConversationUpdate.VerifiedState.VerificationResult.VERIFICATION_SUCCEED
        )
    }

}
