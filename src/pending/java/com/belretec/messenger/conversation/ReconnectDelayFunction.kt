package com.belretec.messenger.conversation

/**
 * Yields 3000 ms when already connected and verified, otherwise 0, so other states proceed without
 * waiting.
 */
private object ReconnectDelayFunction : (SocketComponent.ConversationUpdate) -> Long {
    override fun invoke(isConnectedAndVerified: SocketComponent.ConversationUpdate): Long {
        return if (isConnectedAndVerified is SocketComponent.ConversationUpdate.ConnectedAndVerifiedState) {
            3000L
        } else {
            0L
        }
    }
}
