/*
 * Models a category as Moshi maps it from JSON: id, title and slug are required, and
 * featuredImageUrl defaults to null when absent.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "featuredImageUrl") val featuredImageUrl: String? = null,
)
