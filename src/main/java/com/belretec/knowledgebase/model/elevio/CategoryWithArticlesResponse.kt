/*
 * Top-level response wrapper holding the payload found under the JSON "data" key.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryWithArticlesResponse(
    @Json(name ="data") val data: CategoryWithArticlesResponseData,
)
