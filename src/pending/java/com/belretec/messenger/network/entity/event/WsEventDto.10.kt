package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class WsEventDto {
    /**
     * api_version and event have defaults, so JSON without them still decodes to 1 and
     * "deliver_message".
     */
    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        val api_version: Int = 1,
        val dt: String,
        val event: @WsEventTypeDeliverMessage String = "deliver_message",
        val payload: Payload,
    ) : WsEventDto() {
        /**
         * Payload and Validation are sealed, so decoding a concrete subclass needs an adapter that
         * chooses it from the JSON.
         */
        sealed class Payload {
            @JsonClass(generateAdapter = true)
            class FormRequest : Payload() {
                /**
                 * errorMessage is open so each subclass redeclares it as its own constructor
                 * property, which lets the generated adapter read and write it.
                 */
                sealed class Validation(open val errorMessage: String) {
                    @JsonClass(generateAdapter = true)
                    data class MaxSingleFileSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class MaxTextSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class MaxTotalFilesSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class MimeTypes(
                        override val errorMessage: String,
                        val validMimeTypes: List<String>
                    ) : Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class Regex(override val errorMessage: String, val value: String) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class Required(override val errorMessage: String) : Validation(errorMessage)

                    @JsonClass(generateAdapter = false)
                    enum class Type(val stringValue: String) {
                        /**
                         * OPTIONAL has no matching Validation subclass; every other constant pairs
                         * with one subclass below.
                         */
                        @Json(name = "optional") OPTIONAL("optional"),
                        @Json(name = "required") REQUIRED("required"),
                        @Json(name = "regex") REGEX("regex"),
                        @Json(name = "max-single-file-size") MAX_SINGLE_FILE_SIZE("max-single-file-size"),
                        @Json(name = "max-total-files-size") MAX_TOTAL_FILE_SIZE("max-total-files-size"),
                        @Json(name = "max-text-size") MAX_TEXT_SIZE("max-text-size"),
                        @Json(name = "mime-types") MIME_TYPES("mime-types");
                    }
                }
            }
        }
    }
}
