/*
 * Moshi model for one API error object carrying a single required message string.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiError(
    @Json(name = "message") val message: String,
)
