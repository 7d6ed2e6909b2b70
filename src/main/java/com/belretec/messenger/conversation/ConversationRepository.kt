/*
 * Contract for storing the current session, a draft claim and a verified attachment, each of which
 * can be read back, set or cleared, with reset for all state.
 */
package com.belretec.messenger.conversation

internal interface ConversationRepository {

    // Session
    suspend fun getCurrentSession(): String?
    suspend fun fetchConversation(chatToken: String)
    fun clearSession()

    // Draft
    fun getDraft(): ClaimState.Claimed?
    fun setDraft(credentials: ClaimState.Claimed)
    fun clearDraft()

    // Attachment
    fun getAttachment(): ClaimState.Verified?
    fun setAttachment(credentials: ClaimState.Verified)

    // Reset
    fun reset()
}
