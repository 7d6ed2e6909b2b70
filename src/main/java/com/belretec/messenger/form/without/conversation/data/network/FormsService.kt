package com.belretec.messenger.form.without.conversation.data.network

import com.belretec.messenger.form.without.conversation.data.entity.FormDto
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PartMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FormsService {
    /**
     * Returns the form definition; its version is what submitForm expects in the path.
     */
    @GET("/v1/schematic-forms/{organizationId}/{endpointId}")
    suspend fun getForm(
        @Path("organizationId") organizationId: String,
        @Path("endpointId") endpointId: String
    ): FormDto

    /**
     * Each map entry becomes one multipart part named by its key; JvmSuppressWildcards keeps the
     * type as Map<String, RequestBody> so Retrofit accepts it. A null language leaves the query
     * parameter out.
     */
    @Multipart
    @POST("/v1/schematic-forms/{organizationId}/{endpointId}/{formVersion}")
    suspend fun submitForm(
        @Path("organizationId") organizationId: String,
        @Path("endpointId") endpointId: String,
        @Path("formVersion") formVersion: String,
        @Query("language") language: String?,
        @PartMap parts: @JvmSuppressWildcards Map<String, RequestBody>
    )
}
