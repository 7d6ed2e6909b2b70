/*
 * Declares the Retrofit endpoint that posts a session token request to v1/messenger/session and
 * suspends until the response body is decoded.
 */
package com.belretec.messenger.auth.data.network

import com.belretec.messenger.auth.data.entity.SessionTokenRequestDto
import com.belretec.messenger.auth.data.entity.SessionTokenResponseDto
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SessionService {
    @POST("v1/messenger/session")
    suspend fun getSessionToken(
        @Body sessionTokenRequestDto: SessionTokenRequestDto
    ): SessionTokenResponseDto
}
