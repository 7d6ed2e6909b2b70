package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The category an article belongs to: id and title, both required.
 */
@JsonClass(generateAdapter = true)
data class BaseCategory(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
)
