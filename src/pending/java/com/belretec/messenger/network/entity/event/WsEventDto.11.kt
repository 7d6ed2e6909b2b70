package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Root of the socket event types; the id passed up is kept private, so each subclass exposes its
 * own copy as a public property.
 */
sealed class WsEventDto(
    private val id: String,
) {
    @JsonClass(generateAdapter = true)
    class DeliverMessage(
        val id: String,
    ) : WsEventDto(id) {
        /**
         * Every payload variant carries a timestamp, nullable because the JSON may omit it.
         */
        sealed class Payload(
            open val timestamp: String?,
        ) {
            @JsonClass(generateAdapter = true)
            data class FormResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json val id: String,
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json val fields: Map<String, ResponseField>,
                    @Json val formVersion: Int?
                )

                @JsonClass(generateAdapter = true)
                data class File(
                    @Json val checksum: String,
                    @Json val size: Long,
                    @Json val url: String,
                    @Json(name = "content_type") val contentType: String,
                    @Json val name: String
                )

                /**
                 * Type, value and files are all nullable, so any of them may be absent for a given
                 * field.
                 */
                @JsonClass(generateAdapter = true)
                data class ResponseField(
                    @Json val type: FormRequest.Field.Type?,
                    @Json val value: String?,
                    @Json val files: List<File>?
                )
            }

            /**
             * NewFormRequest reads its url from the short JSON key "ur", not "url".
             */
            @JsonClass(generateAdapter = true)
            data class NewFormRequest(
                @Json(name = "ur") val url: String
            )
        }
    }
}
