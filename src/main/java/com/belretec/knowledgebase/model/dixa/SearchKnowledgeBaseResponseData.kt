/*
 * Holds the search results under the JSON key knowledgeBase, which is required and non-null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchKnowledgeBaseResponseData (
  @Json(name="knowledgeBase") val knowledgeBase: KnowledgeBaseWithSearchArticles,
)
