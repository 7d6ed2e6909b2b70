/*
 * Holds the top-level JSON object whose data key carries the account-settings payload.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountSettingsResponse(
    @Json(name = "data") val data: AccountSettingsResponseData
)
