/*
 * Data class mapped to a JSON object with keys id and name, plus an optional collection that
 * defaults to null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpCenter(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "collection") val collection: HelpCenterCollection? = null
)
