/*
 * Moshi model for posting an article comment: required text plus an optional page URL that
 * defaults to null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleCommentPost(
    @Json(name = "text") val text: String,
    @Json(name = "pageUrl") val pageUrl: String? = null,
)
