/*
 * Top-level response model; Moshi parses its required "data" member with the matching JsonAdapter.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseArticleResponse(

  @Json(name = "data")
  val `data`: GetKnowledgeBaseArticleResponseData
)
