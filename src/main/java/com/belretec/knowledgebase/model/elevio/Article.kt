package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id, title, lastPublishedAt, slug and pinned have no defaults and must appear in the JSON; tags
 * and summary may be absent.
 */
@JsonClass(generateAdapter = true)
data class Article(
  /**
   * id of the article
   */
  @Json(name = "id") val id: String,
  /**
   * title of the article
   */
  @Json(name = "title") val title: String,
  /**
   * last published time of the article
   */
  @Json(name = "lastPublishedAt") val lastPublishedAt: Long,
  /**
   * slug of the article
   */
  @Json(name = "slug") val slug: String,
  /**
   * article's pin status
   */
  @Json(name = "pinned") val pinned: Boolean,
  @Json(name = "tags") val tags: List<String>? = null,
  /**
   * short description of article
   */
  @Json(name = "summary") val summary: String? = null
)
