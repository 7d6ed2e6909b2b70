/*
 * Wraps the categories payload found under the JSON key "data".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesResponse(
    @Json(name = "data")
    val data: CategoriesResponseData
)
