/*
 * Wraps a category payload that arrives under the JSON key "data".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CategoryResponse(
    @Json(name = "data") val data: CategoryResponseData,
)
