/*
 * Response wrapper holding one required "data" payload of the same type the search response
 * carries.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestContextualKnowledgeBaseResponse(
    @Json(name = "data")
    val data: SearchKnowledgeBaseResponseData,
)
