/*
 * Holds only slug and an optional featuredImageUrl, the fields Category has beyond id and title.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryAllOf(
    @Json(name = "slug") val slug: String,
    @Json(name = "featuredImageUrl") val featuredImageUrl: String? = null,
)
