/*
 * Declares the suspending Retrofit call that fetches a conversation's stored history as a
 * ConversationHistoryDto.
 */
package com.belretec.messenger.chat.data.network

import com.belretec.messenger.chat.data.entity.ConversationHistoryDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatService {
  /**
   * The UUID fills the path segment, while the session token goes in the query string.
   */
  @GET("v1/messenger/conversation-state/{conversationUuid}")
  suspend fun getConversationState(@Path("conversationUuid") conversationUuid: String, @Query("sessionToken") sessionToken: String): ConversationHistoryDto
}
