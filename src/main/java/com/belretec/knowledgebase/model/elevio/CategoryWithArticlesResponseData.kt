/*
 * Holds the single required category object wrapped under the JSON "category" key.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryWithArticlesResponseData(
    @Json(name = "category")
    val category: CategoryWithArticles
)
