/*
 * Holds only the subCategories list, read from the JSON key of the same name.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesWithSubCategoriesAllOf(
    @Json(name = "subCategories")
    val subCategories: List<CategoriesWithArticlesItem>
)
