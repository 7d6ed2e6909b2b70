/*
 * Wraps search results in a single required, non-null data object.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchKnowledgeBaseResponse (
  @Json(name="data") val data: SearchKnowledgeBaseResponseData,
)
