package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The article body as HTML.
 */
@JsonClass(generateAdapter = true)
data class KbArticleContent(
    @Json(name = "html") val html: String
)
