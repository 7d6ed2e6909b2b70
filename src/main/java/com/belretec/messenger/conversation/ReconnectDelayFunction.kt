package com.belretec.messenger.conversation

/**
 * Yields 3000 ms when offline, otherwise 0, so other states proceed without waiting.
 */
private object ReconnectDelayFunction : (ChatConnection.ConnectionState) -> Long {
    override fun invoke(state: ChatConnection.ConnectionState): Long {
        return if (state is ChatConnection.ConnectionState.Offline) {
            3000L
        } else {
            0L
        }
    }
}
