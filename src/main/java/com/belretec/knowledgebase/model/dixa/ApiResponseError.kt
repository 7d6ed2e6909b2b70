/*
 * Moshi model for an error response body whose errors list is optional and defaults to null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ApiResponseError(
    @Json(name = "errors") val errors: List<ApiError>? = null,
)
