/*
 * Holds one required status string read from a JSON object.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AsyncResult(
    @Json(name = "status")
    val status: String
)
