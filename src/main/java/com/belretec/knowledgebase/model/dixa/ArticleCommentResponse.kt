/*
 * Models a response object whose required "data" field holds an ArticleCommentResponseData.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleCommentResponse(
    @Json(name = "data") val data: ArticleCommentResponseData,
)
