/*
 * Holds only the required reaction field; its Reaction enum mirrors ArticleRatePost's but is a
 * separate type.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleRatePostAllOf(
    @Json(name = "reaction") val reaction: Reaction,
) {
    enum class Reaction(
        val value: String,
    ) {
        @Json(name = "POSITIVE") POSITIVE("POSITIVE"),
        @Json(name = "NEGATIVE") NEGATIVE("NEGATIVE"),
    }
}
