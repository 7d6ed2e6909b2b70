package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.entity.SessionTokenRequestDto
import com.belretec.messenger.auth.data.network.SessionService

class SessionRepository(
    private val sessionService: SessionService,
    private val authStorage: ConversationRepository,
    private val pushNotificationStorage: StringValueStore
) : AuthRepository {

    override suspend fun requestSessionToken(email: String, password: String?): Result<String> {
        val request = SessionTokenRequestDto(
            email,
            password,
            pushNotificationStorage.getValue()?.let {
                SessionTokenRequestDto.NotificationsDataDto(it)
            }
        )
        // The label passed to safeApiCall names this call; any failure comes back as a failed
        // Result instead of being thrown.
        return safeApiCall("requestSessionToken") {
            sessionService.getSessionToken(request).token
        }.toResult()
    }

    /**
     * The token is handed to authStorage.fetchConversation, and loadAuthToken reads it back
     * through getCurrentSession.
     */
    override suspend fun saveAuthToken(token: String) {
        authStorage.fetchConversation(token)
    }
    override suspend fun loadAuthToken(): String? = authStorage.getCurrentSession()
    override fun clearSession() = authStorage.clearSession()

    override fun saveCredentials(credentials: ClaimState.Claimed) = authStorage.setDraft(credentials)
    override fun loadCredentials(): ClaimState.Claimed? = authStorage.getDraft()
    /**
     * Push state is cleared through authStorage.reset, not through pushNotificationStorage.
     */
    override fun clearPushState() = authStorage.reset()
    override fun clearCredentials() = authStorage.clearDraft()
    override fun saveSecondaryCredentials(credentials: ClaimState.Verified) = authStorage.setAttachment(credentials)
    override fun loadSecondaryCredentials(): ClaimState.Verified? = authStorage.getAttachment()
}
