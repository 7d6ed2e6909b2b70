/*
 * Request body for suggesting articles from page context: language, page URL, keywords and an
 * autosuggest flag, with paging optional and null by default.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestFromContextArticlesPost(
    @Json(name = "languageId") val languageId: String,
    @Json(name = "pageUrl") val pageUrl: String,
    @Json(name = "keywords") val keywords: List<String>,
    @Json(name = "autosuggest") val autosuggest: Boolean,
    @Json(name = "paging") val paging: FindArticlesPostPaging? = null,
)
