package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The single data field is required and wraps the categories with their articles.
 */
@JsonClass(generateAdapter = true)
data class CategoriesWithArticlesResponse(
    @Json(name = "data") val data: CategoriesWithArticlesResponseData,
)
