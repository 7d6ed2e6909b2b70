package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class WsEventDto {

    /**
     * Required non-null String, so parsing fails when original_json is absent.
     */
    abstract val originalJson: String
    abstract val type: String?
    abstract val payload: DeliverMessage.Payload
    abstract val customCtx: CustomContextDto?

    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        @Json(name = "original_json") override val originalJson: String,
        @Json(name = "type") override val type: String?,
        @Json(name = "payload") override val payload: Payload,
        @Json(name = "custom_context") override val customCtx: CustomContextDto?,

    ) : WsEventDto() {

        // Payload is sealed with no adapter of its own, so the choice of ChatMenuResponse,
        // ContactFormRequest or ContactFormResponse has to be made outside this class.
        sealed class Payload(
            open val timestamp: String?
        ) {

            @JsonClass(generateAdapter = true)
            data class ChatMenuResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {


                /**
                 * Both ids are required, so a menu response without a chosen option fails to
                 * parse.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "chosen_option_id") val chosenOptionId: String,

                    )
            }

            @JsonClass(generateAdapter = true)
            data class ContactFormRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,

                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp)

            @JsonClass(generateAdapter = true)
            data class ContactFormResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,

                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    val message: String,
                    val email: String?,
                    val name: String?,
                )
            }
        }
    }

}
