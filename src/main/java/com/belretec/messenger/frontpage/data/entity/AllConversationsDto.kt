/*
 * Holds the two conversation lists read from the open_conversations and closed_conversations keys;
 * both keys are required and neither list may be null.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AllConversationsDto(
    @Json(name = "open_conversations") val openConversations: List<ConversationDto>,
    @Json(name = "closed_conversations") val previousConversations: List<ConversationDto>
)
