/*
 * Moshi model holding only the required comment text.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleCommentPostAllOf(
    @Json(name = "text") val text: String,
)
