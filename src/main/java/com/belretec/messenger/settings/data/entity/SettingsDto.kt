/*
 * Describes the settings JSON payload as nested Moshi data classes that are read top-down from
 * SettingsDto into style, general and integration sections. Nullable properties accept a missing
 * or null key. With Moshi codegen, a missing non-null property makes parsing throw, so the whole
 * payload is rejected.
 */
package com.belretec.messenger.settings.data.entity

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only avatars may be absent here; style and general must always be present.
 */
@JsonClass(generateAdapter = true)
internal data class SettingsDto (
    @Json(name = "avatars") val avatars: List<String>?,
    @Json(name = "style") val style: Style,
    @Json(name = "general") val general: General
) {

    @JsonClass(generateAdapter = true)
    internal data class Elevio(
        @Json(name = "companyId") val companyId: String?,
        @Json(name = "displayType") val displayType: ElevioDisplayType,
        @Json(name = "searchBarPlaceholder") val searchBarPlaceholder: Map<String, String>
    )

    /**
     * General must carry title, description, bulletinBoardEnabled, availableLocales and
     * minimumIdentification. Each of the other properties may be missing.
     */
    @JsonClass(generateAdapter = true)
    internal data class General(
        @Json(name = "title") val title: Map<String, String>,
        @Json(name = "description") val description: Map<String, String>,
        @Json(name = "bulletinBoardEnabled") val bulletinBoardEnabled: Boolean,
        @Json(name = "bulletinBoardId") val bulletinBoardId: String?,
        @Json(name = "availableLocales") val availableLocales: List<String>,
        @Json(name = "logo") val logo: String?,
        @Json(name = "minimumIdentification") val minimumIdentification: String,
        @Json(name = "integrations") val integrations: Integrations?,
        @Json(name = "findArticles") val findArticles: Map<String, String>?,
        @Json(name = "startConversation") val startConversation: Map<String, String>?,
        @Json(name = "widgetMode") val widgetMode: WidgetMode?
    )

    /**
     * Either integration may be absent independently, so callers must null-check both.
     */
    @JsonClass(generateAdapter = true)
    internal data class Integrations(
        @Json(name="elevio") val elevio: Elevio?,
        @Json(name="knowledge") val knowledge: NativeKnowledge?
    )

    /**
     * Unlike Elevio.companyId, helpCenterId is non-null, so a knowledge block without it fails to
     * parse.
     */
    @JsonClass(generateAdapter = true)
    internal data class NativeKnowledge(
        @Json(name = "helpcenterId") val helpCenterId: String,
        @Json(name = "displayType") val displayType: DisplayType,
        @Json(name = "searchBarPlaceholder") val searchBarPlaceholder: Map<String, String>
    ) {
        // Without a generated adapter, Moshi's built-in enum adapter matches the JSON string
        // against the @Json names. Any other string throws.
        @JsonClass(generateAdapter = false)
        internal enum class DisplayType(val value: String) {
            @Json(name = "display-button-for-access-to-articles")
            DisplayButtonForAccessToArticles("display-button-for-access-to-articles"),
            @Json(name = "display-related-articles-on-the-home-page")
            DisplayRelatedArticlesOnTheHomePage("display-related-articles-on-the-home-page");

            companion object
        }
    }

    @JsonClass(generateAdapter = true)
    internal data class Style(
        @Json(name="theme") val theme: Theme
    )

    /**
     * Background is a required string kept unparsed, exactly as received.
     */
    @JsonClass(generateAdapter = true)
    internal data class Theme(
        @Json(name = "background") val background: String
    )
}
