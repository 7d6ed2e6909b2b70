package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/* Response body */
@JsonClass(generateAdapter = true)
data class ArticleFeedbackResponse(

    @Json(name = "data")
    val data: ArticleFeedbackResponseData

)
