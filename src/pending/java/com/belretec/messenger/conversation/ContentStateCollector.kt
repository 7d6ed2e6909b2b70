package com.belretec.messenger.conversation

internal class ContentStateCollector(
    private val fragment: SearchFragment
) : suspend (ChatConnection.ConnectionState) -> Unit {

    /**
     * Renders the error content for the connection state and updates the refresh button from the
     * same value.
     */
    override suspend fun invoke(value: ChatConnection.ConnectionState) {
        ErrorContentRenderer.applyConnectionState(fragment, value, fragment.binding.frameLayoutRoot)
        ErrorContentRenderer.updateRefreshButton(fragment.binding.includeErrorContent, value)
    }
}
