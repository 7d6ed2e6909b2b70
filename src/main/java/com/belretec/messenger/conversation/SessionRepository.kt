/*
 * Implements AuthRepository by requesting session tokens over the network and keeping session,
 * draft and attachment data in a ConversationRepository. refreshSession is the only network path,
 * and every other method delegates directly to authStorage.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.entity.SessionTokenRequestDto
import com.belretec.messenger.auth.data.network.SessionService

internal class SessionRepository(
    private val sessionService: SessionService,
    private val authStorage: ConversationRepository,
    private val pushNotificationStorage: StringValueStore
) : AuthRepository {

    override suspend fun refreshSession(email: String, password: String?): Result<String> {
        // The request carries the email, a password that may be null, and notification data only
        // when a push value is stored; otherwise that field is null.
        val request = SessionTokenRequestDto(
            email,
            password,
            pushNotificationStorage.getValue()?.let {
                SessionTokenRequestDto.NotificationsDataDto(it)
            }
        )
        // The call runs through safeApiCall under the label requestSessionToken, and toResult
        // turns its outcome into the returned Result.
        return safeApiCall("requestSessionToken") {
            sessionService.getSessionToken(request).token
        }.toResult()
    }

    /**
     * The token is handed to authStorage.fetchConversation, and fetchSessionId reads it back
     * through getCurrentSession.
     */
    override suspend fun saveSessionId(token: String) {
        authStorage.fetchConversation(token)
    }
    override suspend fun fetchSessionId(): String? = authStorage.getCurrentSession()
    override fun clearAll() = authStorage.clearSession()

    /**
     * Claimed credentials are kept through the draft methods, while Verified credentials use the
     * attachment methods below.
     */
    override fun saveUser(credentials: ClaimState.Claimed) = authStorage.setDraft(credentials)
    override fun loadUser(): ClaimState.Claimed? = authStorage.getDraft()
    /**
     * The verified token is cleared through authStorage.reset.
     */
    override fun clearToken() = authStorage.reset()
    override fun clearUser() = authStorage.clearDraft()
    override fun saveToken(credentials: ClaimState.Verified) = authStorage.setAttachment(credentials)
    override fun loadToken(): ClaimState.Verified? = authStorage.getAttachment()
}
