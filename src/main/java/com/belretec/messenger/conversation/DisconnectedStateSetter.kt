/*
 * Marks the event socket's connection state as DISCONNECTED.
 */
package com.belretec.messenger.conversation

internal class DisconnectedStateSetter(private val eventSocket: EventSocket) {
    suspend fun setDisconnected() =
        eventSocket.state.emit(WebSocketClient.ConnectionState.DISCONNECTED)
}
