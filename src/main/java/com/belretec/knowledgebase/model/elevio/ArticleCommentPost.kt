/*
 * Holds what is sent to post a comment on an article: title, page URL, text, and an email that
 * defaults to null when absent.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleCommentPost(
    @Json(name = "articleTitle") val articleTitle: String,
    @Json(name = "pageUrl") val pageUrl: String,
    @Json(name = "text") val text: String,
    @Json(name = "email") val email: String? = null,
)
