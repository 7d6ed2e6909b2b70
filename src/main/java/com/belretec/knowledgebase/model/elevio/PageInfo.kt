/*
 * Holds three required integer counts, read from and written to JSON under the same key names.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageInfo (
        @Json(name = "totalCount")
        val totalCount: Int,
        @Json(name = "currentPage")
        val currentPage: Int,
        @Json(name = "totalPages")
        val totalPages: Int
)
