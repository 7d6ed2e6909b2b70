package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface StateRepository {
    suspend fun update(key: String, value: String)

    fun observeState(scope: CoroutineScope): Flow<UiState2>

    /**
     * Returns an untyped snapshot, unlike the typed stream from observeState.
     */
    fun currentState(): Any?
}
