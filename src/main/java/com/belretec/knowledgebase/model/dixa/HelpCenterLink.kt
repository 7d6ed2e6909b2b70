/*
 * Data class for a JSON object with three required string keys: name, url and iconColor.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpCenterLink(
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String,
    @Json(name = "iconColor") val iconColor: String
)
