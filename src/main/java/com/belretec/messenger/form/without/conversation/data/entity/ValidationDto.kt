/*
 * Models the validation rules a form field can carry as a sealed hierarchy. Every variant holds a
 * Type tag and may add its own payload: a regex pattern, a numeric limit or a list of allowed MIME
 * types. The Type enum maps the JSON strings to constants through its @Json names.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class ValidationDto(open val type: Type) {

    @JsonClass(generateAdapter = true)
    data class Regex(override val type: Type, val regex: String) : ValidationDto(type)

    @JsonClass(generateAdapter = true)
    data class MaxSingleFileSize(
        override val type: Type,
        val limit: Long
    ) : ValidationDto(type)

    @JsonClass(generateAdapter = true)
    data class MaxTotalFilesSize(
        override val type: Type,
        val limit: Long
    ) : ValidationDto(type)

    @JsonClass(generateAdapter = true)
    data class MaxTextSize(
        override val type: Type,
        val limit: Long
    ) : ValidationDto(type)

    @JsonClass(generateAdapter = true)
    data class MimeTypes(
        override val type: Type,
        val validMimeTypes: List<String>
    ) : ValidationDto(type)

    /**
     * A singleton whose type is always OPTIONAL, while Required takes whatever Type its caller
     * passes in.
     */
    object Optional : ValidationDto(Type.OPTIONAL)

    data class Required(override val type: Type) : ValidationDto(type)

    @JsonClass(generateAdapter = false)
    enum class Type(val stringValue: String) {
        @Json(name = "optional") OPTIONAL("optional"),
        @Json(name = "required") REQUIRED("required"),
        @Json(name = "regex") REGEX("regex"),
        @Json(name = "max-single-file-size") MAX_SINGLE_FILE_SIZE("max-single-file-size"),
        @Json(name = "max-total-files-size") MAX_TOTAL_FILE_SIZE("max-total-files-size"),
        @Json(name = "max-text-size") MAX_TEXT_SIZE("max-text-size"),
        @Json(name = "mime-types") MIME_TYPES("mime-types"),
    }
}
