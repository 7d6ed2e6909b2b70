/*
 * Exposes a keep-alive check as an items source. Collecting the flow runs a ping loop over the
 * wrapped socket, and a single Idle state is emitted once a pong fails to arrive in time.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.toDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull

class PingingWebSocket(private val wrappedSocket: WebSocketClient) : ItemsSource {

    override fun observeItems() = flow {
        // The flow emits only once, when the loop ends; while pongs keep arriving, collectors
        // receive nothing.
        emit(pingLoop())
    }

    // Pings every 20 seconds and stops once no pong arrives within 10 seconds.
    private suspend fun pingLoop(): UiState {
        while (true) {
            val pingEvent = ChatEvent.PingEvent().toDto()
            // The ping is sent as the pong wait starts collecting, so the 10-second timeout covers
            // both the send and the reply; first() ends the wait at the first pong.
            val pong = withTimeoutOrNull(10_000) { wrappedSocket.eventsOf(ChatEvent.Pong::class).onStart { wrappedSocket.send(pingEvent) }.first() }
            if (pong == null) {
                Logger.warn("Ping timed out waiting for Pong")
                return UiState.Idle
            }
            delay(20_000)
        }
    }
}
