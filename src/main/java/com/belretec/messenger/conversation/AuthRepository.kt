package com.belretec.messenger.conversation

/**
 * The session token, the claimed user and the verified token: fetched from the server and kept.
 */
internal interface AuthRepository {
    /** A session token for the messenger token, keeping the previous one where the server allows. */
    suspend fun refreshSession(email: String, password: String?): Result<String>

    suspend fun saveSessionId(token: String)

    suspend fun fetchSessionId(): String?

    fun clearAll()

    /**
     * The claimed user and the verified token each have their own save, load and clear methods,
     * kept apart from the session id.
     */
    fun saveUser(credentials: ClaimState.Claimed)

    fun loadUser(): ClaimState.Claimed?

    fun clearUser()

    fun saveToken(credentials: ClaimState.Verified)

    fun loadToken(): ClaimState.Verified?

    fun clearToken()
}
