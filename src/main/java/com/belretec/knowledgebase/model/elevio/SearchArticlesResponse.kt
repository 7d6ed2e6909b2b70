/*
 * Top-level search response whose single required data field wraps the search payload.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchArticlesResponse(
    @Json(name = "data") val data: SearchArticlesResponseData,
)
