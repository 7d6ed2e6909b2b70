/*
 * Enumerates the two Elevio display types; each constant's @Json name equals its value string, so
 * Moshi's built-in enum handling reads and writes exactly these strings.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ElevioDisplayType(val value: String) {
    @Json(name = "display-related-articles-on-the-home-page")
    DISPLAY_RELATED("display-related-articles-on-the-home-page"),

    @Json(name = "display-button-for-access-to-articles")
    DISPLAY_BUTTON("display-button-for-access-to-articles");

    companion object
}
