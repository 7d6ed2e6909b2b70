/*
 * One page of articles: paging details under pageInfo, the article list under results.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryWithArticlesArticles(
    @Json(name ="pageInfo") val pageInfo: PageInfo,
    @Json(name ="results") val results: List<Article>,
)
