/*
 * Callback tied to one WebSocket that marks its EventSocket owner disconnected and drops the
 * socket, unless another connection has replaced it.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.launch
import okhttp3.WebSocket

internal class ConnectionOpenedAction(
    private val owner: EventSocket,
    private val socket: WebSocket
) : () -> Unit {

    override fun invoke() {
        when {
            owner.socket == null || owner.socket == socket -> {
                owner.scope.launch {
                    DisconnectedStateSetter(owner).setDisconnected()
                }
                // Cleared right away, without waiting for the launched setter.
                owner.socket = null
            }
            else -> Logger.warn("already have another connection, skipping")
        }
    }
}
