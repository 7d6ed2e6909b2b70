package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Omitted pageUrl, offset and limit take null, 0 and 20; searchTerms and helpCenterId have no
 * default and must be supplied.
 */
@JsonClass(generateAdapter = true)
internal data class SearchKnowledgeBasePost (
  @Json(name="searchTerms") val searchTerms: String,
  @Json(name="helpCenterId") val helpCenterId: String,
  @Json(name="pageUrl") val pageUrl: String? = null,
  @Json(name="offset") val offset: Int? = 0,
  @Json(name="limit") val limit: Int? = 20,
)
