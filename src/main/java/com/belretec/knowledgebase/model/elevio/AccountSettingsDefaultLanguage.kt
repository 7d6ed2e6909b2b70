package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The account's default language: its id and its English and native names, all required.
 */
@JsonClass(generateAdapter = true)
data class AccountSettingsDefaultLanguage(
    @Json(name = "id") val id: String,
    @Json(name = "englishName") val englishName: String,
    @Json(name = "nativeName") val nativeName: String,
)
