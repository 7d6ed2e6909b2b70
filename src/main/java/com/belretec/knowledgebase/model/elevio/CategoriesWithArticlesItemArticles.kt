/*
 * Holds one page of articles together with its paging details from "pageInfo".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesWithArticlesItemArticles(
    @Json(name = "pageInfo")
    val pageInfo: PageInfo,
    @Json(name = "results")
    val results: List<Article>
)
