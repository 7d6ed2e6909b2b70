/*
 * Holds bulletin board content read from JSON: a list under data, where each entry carries id,
 * order, content, title and contentType.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulletinBoardContentDto(
    @Json(name = "data") val boardData: List<BoardDataDto>
) {
    /**
     * Every field of an entry is required and non-null, and each JSON key equals its property
     * name.
     */
    @JsonClass(generateAdapter = true)
    data class BoardDataDto(
        @Json(name = "id") val id: String,
        @Json(name = "order") val order: Int,
        @Json(name = "content") val content: String,
        @Json(name = "title") val title: String,
        @Json(name = "contentType") val contentType: String
    )
}
