/*
 * Describes one category with its id, title and articles and a list of subcategories, all non-null
 * and all required when parsed.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesWithSubCategories(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "articles")
    val articles: CategoriesWithArticlesItemArticles,
    @Json(name = "subCategories")
    val subCategories: List<CategoriesWithArticlesItem>
)
