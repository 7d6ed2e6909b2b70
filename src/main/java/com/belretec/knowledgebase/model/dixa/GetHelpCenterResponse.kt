/*
 * Top-level response whose required data member holds the GetHelpCenterResponseData.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetHelpCenterResponse(
    @Json(name = "data")
    val data: GetHelpCenterResponseData
)
