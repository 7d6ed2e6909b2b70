/*
 * Request body for an article search, serialized by a generated Moshi adapter; languageId, pageUrl
 * and text are required, while paging and filters default to null.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindArticlesPost(
    @Json(name = "languageId") public val languageId: String,
    @Json(name = "pageUrl") public val pageUrl: String,
    @Json(name = "text") public val text: String,
    @Json(name = "paging") public val paging: FindArticlesPostPaging? = null,
    @Json(name = "filters") public val filters: FindArticlesPostFilters? = null,
)
