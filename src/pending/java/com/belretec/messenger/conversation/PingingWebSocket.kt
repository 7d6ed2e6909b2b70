package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventMapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

class PingingWebSocket(private val wrappedSocket: ChatApi) : WsApi {

    /**
     * Emits a single value, and only after the ping loop has ended.
     */
    override fun observeItems() = flow {
        emit(pingLoop())
    }

    // Pings every 20 seconds and stops once no pong arrives within 10 seconds.
    private suspend fun pingLoop(): UiState {
        while (true) {
            val pingEvent = WsEventMapper.toDto(ConversationEvent.Ping(null))
            // 10_000 and 20_000 are milliseconds, so a healthy cycle takes up to about 30 seconds.
            val pong = withTimeoutOrNull(10_000) { wrappedSocket.awaitPong(pingEvent) }
            if (pong == null) {
                Logger.warn("Ping timed out waiting for Pong")
                return UiState.Idle
            }
            delay(20_000)
        }
    }
}
