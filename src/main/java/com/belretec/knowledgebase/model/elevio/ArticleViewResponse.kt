/*
 * Wraps the article view result data under the JSON key "data".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleViewResponse(
  @Json(name = "data")
  val data: ArticleViewResponseData,
)
