/*
 * Data class for a JSON object with two required string keys, id and title.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpCenterCollection(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String
)
