package com.belretec.messenger.conversation

/**
 * Grouped by concern; reset is the catch-all, apart from the separate session and draft clears.
 */
internal interface ConversationRepository {

    // Session
    fun getCurrentSession(): Any?
    fun fetchConversation(conversationId: String): Any?
    fun clearSession()

    // Draft
    fun getDraft(): WsDraft?
    fun setDraft(draft: WsDraft)
    fun clearDraft()

    // Attachment
    fun getAttachment(): FileMeta?
    fun setAttachment(attachment: FileMeta)

    // Reset
    fun reset()
}
