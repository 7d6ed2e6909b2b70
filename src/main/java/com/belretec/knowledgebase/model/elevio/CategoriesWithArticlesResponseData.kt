package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The top categories, each with its articles and subcategories; the list is required.
 */
@JsonClass(generateAdapter = true)
data class CategoriesWithArticlesResponseData(
    @Json(name = "categoriesWithArticles") val categoriesWithArticles: List<CategoriesWithSubCategories>,
)
