/*
 * Moshi model holding the detail fields that ArticleWithDetails also declares, under the same JSON
 * keys and types.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only featuredImageUrl is optional here, so missing body, timestamps, category, author or lists
 * fail decoding.
 */
@JsonClass(generateAdapter = true)
data class ArticleWithDetailsAllOf(

    @Json(name = "body")
    val body: String,

    @Json(name = "createdAt")
    val createdAt: Long,

    @Json(name = "lastUpdatedAt")
    val lastUpdatedAt: Long,

    @Json(name = "category")
    val category: BaseCategory,

    @Json(name = "author")
    val author: ArticleWithDetailsAllOfAuthor,

    @Json(name = "contributors")
    val contributors: List<String>,

    @Json(name = "wordCount")
    val wordCount: Int,

    @Json(name = "keywords")
    val keywords: List<String>,

    @Json(name = "featuredImageUrl")
    val featuredImageUrl: String? = null
)
