/*
 * Wraps the JSON article member as a non-null ArticleWithDetails value.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleResponseData(
    @Json(name = "article") val article: ArticleWithDetails,
)
