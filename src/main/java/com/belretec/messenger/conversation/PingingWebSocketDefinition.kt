/*
 * Koin-style factory that builds PingingWebSocket from the scope's WebSocketClient.
 */
package com.belretec.messenger.conversation

internal val pingingWebSocketDefinition: (Scope, ParametersHolder) -> PingingWebSocket = { scope, _ ->
    PingingWebSocket(scope.get(WebSocketClient::class, null))
}
