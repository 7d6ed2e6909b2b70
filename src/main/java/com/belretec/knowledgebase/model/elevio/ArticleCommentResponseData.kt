/*
 * Holds the articleComment field found inside a comment reply's data object.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArticleCommentResponseData(
    @Json(name = "articleComment") val articleComment: AsyncResult,
)
