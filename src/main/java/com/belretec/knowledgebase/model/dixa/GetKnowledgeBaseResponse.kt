package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// DTO
@JsonClass(generateAdapter = true)
data class GetKnowledgeBaseResponse(
    @Json(name = "data")
    val data: GetKnowledgeBaseResponseData
)
