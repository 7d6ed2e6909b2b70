/*
 * Declares a socket client that connects with a token, disconnects and sends event DTOs. It also
 * exposes connection state and incoming events filtered by ChatEvent subclass.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

interface WebSocketClient {
    val connectionState: Flow<ConnectionState>

    fun connect(token: String)

    fun disconnect()

    fun send(event: WsEventDto)

    fun <T : ChatEvent> eventsOf(type: KClass<T>): Flow<T>

    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }
}
