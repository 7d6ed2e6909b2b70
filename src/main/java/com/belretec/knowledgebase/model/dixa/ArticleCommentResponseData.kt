/*
 * Holds the required "articleComment" field, which is read and written as an AsyncResult.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArticleCommentResponseData(
    @Json(name = "articleComment") val articleComment: AsyncResult,
)
