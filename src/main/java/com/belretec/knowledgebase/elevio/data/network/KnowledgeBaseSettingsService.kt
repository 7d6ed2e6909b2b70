/*
 * Retrofit API that suspends on a GET fetching knowledge base settings, with company id and locale
 * as path segments.
 */
package com.belretec.knowledgebase.elevio.data.network

import retrofit2.http.GET
import retrofit2.http.Path

internal interface KnowledgeBaseSettingsService {
    @GET("settings/{companyId}/{locale}")
    suspend fun getSettings(@Path("companyId") companyId: String, @Path("locale") locale: String): KnowledgeBaseSettingsResponse
}
