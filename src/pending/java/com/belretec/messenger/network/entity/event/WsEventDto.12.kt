package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal sealed class WsEventDto {

    @Suppress("unused")
    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        @Json(name = "type") val type: String,
        @Json(name = "payload") val payload: Payload,
    ) : WsEventDto() {

        /**
         * Empty companion object, giving a receiver that extensions can be declared on.
         */
        companion object

        /**
         * Base for the payload variants; timestamp is nullable and redeclared by each subclass so
         * its generated adapter can read it under the "timestamp" key.
         */
        sealed class Payload(open val timestamp: String?) {

            @JsonClass(generateAdapter = true)
            data class Text(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {
                @JsonClass(generateAdapter = true)
                data class Content(
                    val title: String?,
                    val text: String,
                    val contentType: String?,
                    val sources: List<MessageSource>? = null,
                    val subText: String? = null,
                )

                @JsonClass(generateAdapter = true)
                data class MessageSource(
                    val type: SourceType,
                    val url: String,
                    val title: String,
                    val articleId: String,
                    val helpCenterId: String?,
                    val companyId: String?
                ) {
                    @JsonClass(generateAdapter = false)
                    enum class SourceType(val stringValue: String) {
                        @Json(name = "elevio")
                        ELEVIO("elevio"),

                        @Json(name = "dixa_knowledge")
                        NATIVE_KNOWLEDGE("dixa_knowledge"),

                        UNKNOWN("");

                        companion object
                    }
                }
            }

            @JsonClass(generateAdapter = true)
            data class SurveyRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "survey_url") val surveyUrl: String,
                )
            }
        }
    }
}
