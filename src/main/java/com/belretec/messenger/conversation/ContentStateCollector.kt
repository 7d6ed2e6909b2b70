/*
 * Passes each received connection state to the fragment's frame container and then to the error
 * view's refresh button.
 */
package com.belretec.messenger.conversation

internal class ContentStateCollector(
    private val fragment: SearchFragment
) : suspend (ChatConnection.ConnectionState) -> Unit {

    override suspend fun invoke(value: ChatConnection.ConnectionState) {
        fragment.applyConnectionState(value, fragment.binding.frameContainer)
        fragment.binding.errorContent.updateRefreshButton(value)
    }
}
