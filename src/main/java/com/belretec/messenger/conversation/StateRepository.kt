/*
 * Stores string values by key, exposes IdentificationState as a flow within a scope, and reports
 * the current state.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal interface StateRepository {
    suspend fun update(key: String, value: String)

    fun observeState(scope: CoroutineScope): Flow<IdentificationState>

    fun currentState(): Any?
}
