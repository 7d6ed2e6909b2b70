/*
 * Holds the top-level reply, whose JSON "data" object wraps the suggested-articles payload.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedArticlesResponse(
    @Json(name = "data") val data: SuggestedArticlesResponseData
)
