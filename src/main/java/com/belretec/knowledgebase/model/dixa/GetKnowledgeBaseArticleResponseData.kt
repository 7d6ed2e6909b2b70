/*
 * Holds the required "knowledgeBase" member; having no default, it must appear in the JSON.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseArticleResponseData(

  @Json(name = "knowledgeBase")
  val knowledgeBase: GetKnowledgeBaseArticleResponseDataKnowledgeBase
)
