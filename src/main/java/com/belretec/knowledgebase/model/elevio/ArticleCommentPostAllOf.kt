/*
 * Carries only the comment text and an optional email, which defaults to null when absent.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleCommentPostAllOf(
    @Json(name = "text") val text: String,
    @Json(name = "email") val email: String? = null,
)
