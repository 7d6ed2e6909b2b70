/*
 * Wraps the JSON articleFeedback member as one non-null AsyncResult value.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFeedbackResponseData(
    @Json(name = "articleFeedback") val articleFeedback: AsyncResult,
)
