package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter

// Singleton definition that provides the shared payload adapter instance.
internal val wsMessagePayloadAdapterDefinition: Scope.(ParametersHolder) -> JsonAdapter.Factory = {
    wsMessagePayloadAdapter
}
