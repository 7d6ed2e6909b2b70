/*
 * Holds only the reaction of a feedback post, using its own two-value Reaction enum, which is a
 * separate type from ArticleFeedbackPost.Reaction.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFeedbackPostAllOf(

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
