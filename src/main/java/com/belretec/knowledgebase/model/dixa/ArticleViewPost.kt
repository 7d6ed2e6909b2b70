/*
 * Request body for an article view, with an optional pageUrl that defaults to null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleViewPost(
    @Json(name = "pageUrl")
    val pageUrl: String? = null
)
