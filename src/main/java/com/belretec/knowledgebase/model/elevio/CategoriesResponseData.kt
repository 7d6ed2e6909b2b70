/*
 * Holds the category list read from the JSON key "categories", each with relation data.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesResponseData(
    @Json(name = "categories")
    val categories: List<CategoryWithRelation>
)
