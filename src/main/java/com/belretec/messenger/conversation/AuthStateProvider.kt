/*
 * Declares a source that reports, as a flow of booleans, whether the current user is verified.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

internal interface AuthStateProvider {
    fun observeVerified(): Flow<Boolean>
}
