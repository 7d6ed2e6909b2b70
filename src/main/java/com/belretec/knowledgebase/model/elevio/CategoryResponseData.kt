/*
 * Holds the CategoryWithRelation that arrives under the JSON key "category".
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CategoryResponseData(
    @Json(name = "category") val category: CategoryWithRelation
)
