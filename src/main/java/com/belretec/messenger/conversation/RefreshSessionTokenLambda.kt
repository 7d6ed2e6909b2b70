/*
 * Refreshes the session token on the IO dispatcher. It uses the current token, or the stored
 * session id if there is none, and returns the new token, or null when the refresh fails.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.withContext

internal class RefreshSessionTokenLambda (
    private val repository: AuthManager
) {
    suspend fun refresh() = withContext(repository.dispatchers.io) {
        // The session that this start already holds, else the stored one, is the one to keep.
        val oldToken = repository.mUserToken.value ?: repository.repository.fetchSessionId()
        val token = repository.repository.refreshSession(repository.mApiToken.orEmpty(), oldToken).fold(
            onSuccess = { newToken ->
                if (newToken != oldToken && !oldToken.isNullOrBlank()) {
                    repository.clearSession()
                    Logger.verbose("Session token was successfully refreshed")
                }
                newToken
            },
            onFailure = {
                Logger.error("Failed to refresh session token", throwable = it)
                null
            }
        )
        token
    }
}
