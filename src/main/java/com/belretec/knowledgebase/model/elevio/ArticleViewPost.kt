/*
 * Holds an article title and a page URL, serialized under keys of the same names.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleViewPost(
  @Json(name = "articleTitle")
  val articleTitle: String,
  @Json(name = "pageUrl")
  val pageUrl: String,
)
