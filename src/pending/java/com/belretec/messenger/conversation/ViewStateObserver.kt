/*
 * Collects permission events and, for each one, reapplies the connection state and refresh button.
 * collectLatest cancels an unfinished update when a newer event arrives.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

internal class ViewStateObserver(
    private val fragment: OverviewFragment2
) {
    suspend fun observe() {
        fragment.viewModel.permissionEvents.collectLatest { state ->
            applyConnectionState(fragment, state, fragment.binding.frameLayoutRoot)
            updateRefreshButton(fragment.binding.includeErrorContent, state)
        }
    }
}
