/*
 * Retrofit API that fetches messenger settings with a GET request, passing the token as a query
 * parameter.
 */
package com.belretec.messenger.settings.data.network

import com.belretec.messenger.settings.data.entity.SettingsDto
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SettingsService {
    @GET("/v1/messenger/settings")
    suspend fun getMessengerSettings(@Query("messengerToken") messengerToken: String): SettingsDto
}
