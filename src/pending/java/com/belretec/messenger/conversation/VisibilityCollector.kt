package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector : FlowCollector<SocketComponent.ConversationUpdate> {
    private final val frontpage: FrontpageFragment

    constructor(frontpageFragment: FrontpageFragment) {
        this.frontpage = frontpageFragment
    }

    /**
     * ConnectingState and any other update leave the connection status view unchanged.
     */
    override suspend fun emit(update: SocketComponent.ConversationUpdate) {
        // A verified but not yet connected socket shows the connection status bar.
        if (update is SocketComponent.ConversationUpdate.VerifiedState) {
            this.frontpage.showConnectionStatus(true, this.frontpage.getBinding().coordinatorLayout)
        } else if (update is SocketComponent.ConversationUpdate.ConnectedAndVerifiedState) {
            // Once connected and verified, the status bar is hidden again.
            this.frontpage.showConnectionStatus(false, this.frontpage.getBinding().coordinatorLayout)
        } else if (update is SocketComponent.ConversationUpdate.ConnectingState) {
            // Nothing to show while connecting
        }
    }
}
