package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A tag assigned to an article; isDeactivated may be left out.
 */
@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: Type,
    @Json(name = "isDeactivated") val isDeactivated: Boolean? = null
) {
    /**
     * Only the conversation type is known, so any other type value in the JSON fails the parse.
     */
    enum class Type(
        val value: String,
    ) {
        /**
         * The JSON name is the wire value; value repeats it for code.
         */
        @Json(name = "conversation") CONVERSATION("conversation"),
    }
}
