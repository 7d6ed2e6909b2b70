/*
 * Optional filters for an article search; both default to null, so an empty JSON object is
 * accepted.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindArticlesPostFilters(
    @Json(name = "pinState") public val pinState: PinState? = null,
    @Json(name = "tags") public val tags: List<String>? = null
) {
    public enum class PinState(public val `value`: String) {
        @Json(name = "PINNED")
        PINNED(value = "PINNED"),

        @Json(name = "UNPINNED")
        UNPINNED(value = "UNPINNED"),
    }
}
