/*
 * Contract for conversation data: observing conversation state, opening conversations with or
 * without callbacks, managing the connection, sending messages and fetching attachment pages.
 */
package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

internal interface ConversationRepository2 {

    /**
     * The flow itself is nullable, so callers must handle a null result before collecting.
     */
    suspend fun observeConversations(
        subjectId: String?,
        preChatFormResponseHash: String?
    ): Flow<ConversationState>?

    suspend fun openConversation(
        conversationKey: ConversationKey
    )

    suspend fun openConversationWithCallbacks(
        conversationKey: ConversationKey,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    )

    /**
     * The success callback receives the event typed as S; eventType may be null.
     */
    suspend fun <S : ChatEvent> openConversationAs(
        conversationKey: ConversationKey,
        eventType: KClass<out S>?,
        onSuccess: (S) -> Unit,
        onFailure: () -> Unit
    )

    fun connect()

    fun disconnect()

    fun currentSessionState(): Any?

    suspend fun sendMessage(
        chatItem: ChatItem
    )

    suspend fun fetchAttachments(
        pageParam: FileDetails
    ): Result<List<AttachmentInfo>>
}
