/*
 * Wraps the reply to a comment post, whose payload sits under the data key.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleCommentResponse(
    @Json(name = "data") val data: ArticleCommentResponseData,
)
