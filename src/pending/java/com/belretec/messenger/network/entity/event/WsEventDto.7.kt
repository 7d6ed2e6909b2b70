package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal sealed class WsEventDto {

    @JsonClass(generateAdapter = true)
    internal class DeliverMessage : WsEventDto() {

        /**
         * Every payload exposes timestamp so callers can read it without knowing the subtype; it
         * is nullable because any of the three payload kinds may omit it.
         */
        internal sealed class Payload(
            open val timestamp: String?
        ) {

            @JsonClass(generateAdapter = true)
            internal data class CustomerSatisfactionRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * All five texts are non-null, so a request missing any of them is rejected at
                 * parse time rather than shown with blanks.
                 */
                @JsonClass(generateAdapter = true)
                internal data class Content(
                    @Json(name = "rating_type") val ratingType: String,
                    @Json(name = "rating_question") val ratingQuestion: String,
                    @Json(name = "followup_question") val followUpQuestion: String,
                    @Json(name = "followup_question_placeholder_text") val inputFieldHint: String,
                    @Json(name = "thank_you_message") val thankYouMessage: String
                )
            }

            @JsonClass(generateAdapter = true)
            internal data class CustomerSatisfactionResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {
                @JsonClass(generateAdapter = true)
                internal data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "score") val score: Int,
                    @Json(name = "comment") val comment: String?
                )
            }

            @JsonClass(generateAdapter = true)
            internal data class FormRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                internal data class Content(
                    @Json(name = "questions") val questions: List<Question>,
                    @Json(name = "thank_you_message") val thankYouMessage: String?
                ) {

                    @JsonClass(generateAdapter = true)
                    internal data class Question(
                        @Json(name = "id") val id: String,
                        @Json(name = "isRequired") val isRequired: Boolean,
                        @Json(name = "label") val label: String,
                        @Json(name = "info") val info: String?,
                        @Json(name = "placeholderText") val placeHolderText: String?,
                        @Json(name = "type") val type: String,
                        @Json(name = "options") val options: List<Option>?
                    ) {

                        @JsonClass(generateAdapter = true)
                        internal data class Option(
                            @Json(name = "value") val value: Any,
                            @Json(name = "label") val label: String
                        )
                    }
                }
            }
        }
    }
}
