/*
 * Describes an upload target read from JSON: a base url, form fields, and stored and original
 * names.
 */
package com.belretec.messenger.chat.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreSignedUrl(
  @Json(name = "url")
  val url: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "fields")
  val fields: Map<String, String>,
  @Json(name= "originalName")
  val originalName: String
) {
    /**
     * Recomputed on each access by joining url with the "key" field; url "u" and key "k" give
     * "u/k".
     */
    val fileUrl : String
        get() = "$url/${fields["key"]}"
}
