/*
 * Top-level rate response holding a required, non-null "data" object.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleRateResponse(
    @Json(name = "data")
    val data: ArticleRateResponseData
)
