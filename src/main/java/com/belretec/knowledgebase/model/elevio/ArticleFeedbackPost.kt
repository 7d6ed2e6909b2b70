/*
 * Request body made of an article title, a page URL and a reaction. The nested Reaction enum maps
 * each constant, through its @Json name, to the identical JSON string POSITIVE or NEGATIVE.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFeedbackPost(

    /* Article title */
    @Json(name = "articleTitle")
    val articleTitle: String,

    /* Page url */
    @Json(name = "pageUrl")
    val pageUrl: String,

    @Json(name = "reaction")
    val reaction: Reaction

) {

    enum class Reaction(val value: String) {
        @Json(name = "POSITIVE")
        POSITIVE("POSITIVE"),
        @Json(name = "NEGATIVE")
        NEGATIVE("NEGATIVE"),
    }

}
