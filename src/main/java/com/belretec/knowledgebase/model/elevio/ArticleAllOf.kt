/*
 * Holds an article's optional short summary, null when the JSON omits it.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleAllOf(
  /**
   * short description of article
   */
  @Json(name = "summary") val summary: String? = null
)
