package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * uid, kbLink and defaultLanguage are required; name may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class AccountSettings(
    @Json(name = "uid") val uid: String,
    @Json(name = "kbLink") val kbLink: String,
    @Json(name = "defaultLanguage") val defaultLanguage: AccountSettingsDefaultLanguage,
    @Json(name = "name") val name: String? = null,
)
