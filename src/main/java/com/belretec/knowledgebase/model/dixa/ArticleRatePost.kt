/*
 * Holds a required reaction, POSITIVE or NEGATIVE, and an optional pageUrl that defaults to null
 * when omitted.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleRatePost(
    @Json(name = "reaction") val reaction: Reaction,
    @Json(name = "pageUrl") val pageUrl: String? = null,
) {
    /**
     * Each constant's value matches its JSON name.
     */
    enum class Reaction(
        val value: String,
    ) {
        @Json(name = "POSITIVE") POSITIVE("POSITIVE"),
        @Json(name = "NEGATIVE") NEGATIVE("NEGATIVE"),
    }
}
