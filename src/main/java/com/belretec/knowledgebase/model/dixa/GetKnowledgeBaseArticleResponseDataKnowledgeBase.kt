/*
 * Knowledge base wrapper whose optional article member becomes null when absent from JSON.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseArticleResponseDataKnowledgeBase(

  @Json(name = "article")
  val article: KbArticle? = null
)
