package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

/**
 * Watches the connection state and disconnects once it becomes idle.
 */
internal class ConnectionStateObserver(
    private val viewModel: SocketComponent,
) {
    /**
     * Collects the latest state and disconnects when it is idle.
     */
    suspend fun observe() {
        // collectLatest cancels a pending handler when a newer state arrives, so only the latest
        // state can trigger a disconnect.
        viewModel.pingComponent.stateFlow().collectLatest { state ->
            if (state == UiState.Idle) {
                viewModel.disconnectNow()
            }
        }
    }
}
