/*
 * Carries only the optional parent category and subcategory list, both null when absent from JSON.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryWithRelationAllOf(
    @Json(name = "parentCategory")
    val parentCategory: Category? = null,
    @Json(name = "subCategories")
    val subCategories: List<Category>? = null
)
