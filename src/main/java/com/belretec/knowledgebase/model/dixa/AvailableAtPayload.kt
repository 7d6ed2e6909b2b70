/*
 * Lists the HelpCenterLink entries of a payload under the required helpCenters member.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableAtPayload(
    @Json(name = "helpCenters")
    val helpCenters: List<HelpCenterLink>
)
