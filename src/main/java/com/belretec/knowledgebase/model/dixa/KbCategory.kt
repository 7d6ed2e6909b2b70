package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A category of the knowledge base with its articles and, when it has any, its subcategories.
 */
@JsonClass(generateAdapter = true)
data class KbCategory(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "articles") val articles: List<KbArticleBase>,
    @Json(name = "categories") val categories: List<KbCategory>? = null
)
