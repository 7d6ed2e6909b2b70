package com.belretec.messenger.conversation

// Singleton definition that provides the shared payload adapter instance.
internal val wsMessagePayloadAdapterDefinition: Scope.(ParametersHolder) -> WsMessagePayloadAdapter = {
    WsMessagePayloadAdapter.getInstance()
}
