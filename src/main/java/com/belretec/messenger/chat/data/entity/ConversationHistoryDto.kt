/*
 * Holds a conversation's past events, read from a JSON object whose single "history" key lists
 * them.
 */
package com.belretec.messenger.chat.data.entity

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationHistoryDto(
  @Json(name = "history")
  val history: List<WsEventDto>
)
