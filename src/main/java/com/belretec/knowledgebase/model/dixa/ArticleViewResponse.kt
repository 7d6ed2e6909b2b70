/*
 * Top-level view response holding a required, non-null "data" object.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleViewResponse(
    @Json(name = "data")
    val data: ArticleViewResponseData
)
