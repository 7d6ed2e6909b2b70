/*
 * Request body naming a help center and page URL, with paging fields defaulting to offset 0 and
 * limit 20 when omitted.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestContextualKnowledgeBasePost(
    @Json(name = "helpCenterId")
    val helpCenterId: String,
    @Json(name = "pageUrl")
    val pageUrl: String,
    @Json(name = "offset")
    val offset: Int? = 0,
    @Json(name = "limit")
    val limit: Int? = 20,
)
