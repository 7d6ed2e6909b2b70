/*
 * For each connection state, first applies it to the search fragment's root frame layout, then
 * updates the refresh button in the error-content layout to match that state.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ConnectionObserver.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class ErrorStateCollector(private val fragment: SearchFragment) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        val frameLayout = fragment.binding.frameLayoutRoot
        ViewStyleUtils.applyConnectionState(fragment, value, frameLayout)
        ViewStyleUtils.updateRefreshButton(fragment.binding.includeErrorContent, value)
    }
}
