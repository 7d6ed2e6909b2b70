package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector : FlowCollector<ChatConnection.ConnectionState> {
    private final val frontpage: FrontpageFragment

    constructor(frontpageFragment: FrontpageFragment) {
        this.frontpage = frontpageFragment
    }

    /**
     * Disconnected leaves the connection status view unchanged.
     */
    override suspend fun emit(update: ChatConnection.ConnectionState) {
        // A connected socket shows the reconnected status, after a drop only.
        if (update is ChatConnection.ConnectionState.Connected) {
            this.frontpage.showConnectionStatus(true, this.frontpage.binding.coordinatorLayout)
        } else if (update is ChatConnection.ConnectionState.Offline) {
            // Offline, the status bar tells of the lost connection.
            this.frontpage.showConnectionStatus(false, this.frontpage.binding.coordinatorLayout)
        } else if (update is ChatConnection.ConnectionState.Disconnected) {
            // Nothing to show while connecting
        }
    }
}
