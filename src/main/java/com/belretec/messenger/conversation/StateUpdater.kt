/*
 * Pushes a single connection state into the fragment's views: the root frame and the error panel's
 * refresh button.
 */
package com.belretec.messenger.conversation

internal class StateUpdater(
    private val owner: OverviewFragment, private val item: ChatConnection.ConnectionState
) {
    operator fun invoke() = with(owner.binding) {
        owner.applyConnectionState(item, frameRoot)
        errorContent.updateRefreshButton(item)
    }
}
