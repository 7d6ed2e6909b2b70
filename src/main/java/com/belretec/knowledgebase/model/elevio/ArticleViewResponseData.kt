/*
 * Carries the AsyncResult of an article view under the JSON key "articleView".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleViewResponseData(
  @Json(name = "articleView")
  val articleView: AsyncResult,
)
