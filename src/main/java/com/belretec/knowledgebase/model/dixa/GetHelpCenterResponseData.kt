/*
 * Holds an optional helpCenter object that defaults to null when absent.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetHelpCenterResponseData(
    @Json(name = "helpCenter")
    val helpCenter: HelpCenter? = null
)
