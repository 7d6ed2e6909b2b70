/*
 * Maps a socket client connection status to a conversation update.
 */
package com.belretec.messenger.conversation

private fun stateMapper(
    status: WebSocketClient.ConnectionState,
    verificationResult: SocketComponent.ConversationUpdate.VerifiedState.VerificationResult
): SocketComponent.ConversationUpdate = when (status) {
    // Because this when is an expression without else, it must cover every ConnectionState entry.
    WebSocketClient.ConnectionState.CONNECTED_AND_VERIFIED -> {
        SocketComponent.ConversationUpdate.ConnectedAndVerifiedState
    }
    WebSocketClient.ConnectionState.CONNECTING -> {
        SocketComponent.ConversationUpdate.ConnectingState
    }
    // Only the pending status uses the verification result; it is ignored for the other two
    // statuses.
    WebSocketClient.ConnectionState.CONNECTED_AND_PENDING -> {
        SocketComponent.ConversationUpdate.VerifiedState(
            verificationResult = verificationResult
        )
    }
}
