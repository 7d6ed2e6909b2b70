package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Base for socket events read from JSON; every subtype carries the event id, so code can handle an
 * event by id without knowing its concrete type.
 */
sealed class WsEventDto(
    open val id: String
) {
    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        @Json(name = "id") override val id: String,
        @Json(name = "payload") val payload: Payload
    ) : WsEventDto(id) {

        /**
         * Payload variants share an optional timestamp, which may be null when the JSON leaves it
         * out.
         */
        sealed class Payload(
            open val timestamp: String?
        ) {
            @JsonClass(generateAdapter = true)
            data class ChatInputResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {
                /**
                 * Links the user's answer to the menu message it responds to through
                 * replyToMessageId.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "answer") val answer: String
                )
            }

            @JsonClass(generateAdapter = true)
            data class ChatMenuRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * Moshi requires options and message; when either is missing or null, parsing this
                 * content fails instead of yielding a menu with no options.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json val title: String?,
                    @Json(name = "horizontalAlignment") val horizontalAlignment: Boolean?,
                    @Json(name = "options") val options: List<ChatMenuOption>,
                    val message: String
                )

                @JsonClass(generateAdapter = true)
                data class ChatMenuOption(
                    val id: String,
                    val label: String
                )
            }
        }
    }

}
