/*
 * Models a knowledge base as its id plus lists of article summaries and categories, all required
 * and non-null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseResponseDataKnowledgeBase(
    @Json(name = "id")
    val id: String,

    @Json(name = "articles")
    val articles: List<KbArticleBase>,

    @Json(name = "categories")
    val categories: List<KbCategory>
)
