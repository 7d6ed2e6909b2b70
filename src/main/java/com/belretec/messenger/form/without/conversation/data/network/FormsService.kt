package com.belretec.messenger.form.without.conversation.data.network

import com.belretec.messenger.form.without.conversation.data.entity.FormDto
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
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
     * Each part carries its own name, so a field can send several parts under one name;
     * JvmSuppressWildcards keeps the type as List<MultipartBody.Part> so Retrofit accepts it. A null
     * language leaves the query parameter out.
     */
    @Multipart
    @POST("/v1/schematic-forms/{organizationId}/{endpointId}/{formVersion}")
    suspend fun submitForm(
        @Path("organizationId") organizationId: String,
        @Path("endpointId") endpointId: String,
        @Path("formVersion") formVersion: String,
        @Query("language") language: String?,
        @Part parts: @JvmSuppressWildcards List<MultipartBody.Part>
    )
}
