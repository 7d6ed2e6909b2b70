/*
 * JSON body of a session-token request. The property notificationsData travels under the key
 * pushNotification, and both it and previousSessionToken may be null.
 */
package com.belretec.messenger.auth.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SessionTokenRequestDto(
    @Json(name = "messengerToken")
    val messengerToken: String,
    @Json(name = "previousSessionToken")
    val previousSessionToken: String?,
    @Json(name = "pushNotification")
    val notificationsData: NotificationsDataDto?
) {
    /**
     * platform falls back to android when a caller or the decoded JSON leaves it out.
     */
    @JsonClass(generateAdapter = true)
    internal data class NotificationsDataDto(
        @Json(name = "deviceToken")
        val deviceToken: String,
        @Json(name = "platform")
        val platform: String = "android"
    )
}
