/*
 * Holds the knowledgeBase object nested under data in the response; it is required and non-null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseResponseData(
    @Json(name = "knowledgeBase")
    val knowledgeBase: GetKnowledgeBaseResponseDataKnowledgeBase
)
