/*
 * Describes one attachment by name, URL, checksum string and size, with properties mapped to
 * differently named JSON keys.
 */
package com.belretec.entities.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentInfo(
    @Json(name = "name") val fileName: String,
    @Json(name = "url") val url: String,
    @Json(name = "sha256Checksum") val checksum: String,
    @Json(name = "size") val size: Long
)
