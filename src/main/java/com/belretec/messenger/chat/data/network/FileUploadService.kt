/*
 * Declares the Retrofit multipart POST that sends one file part to an address the caller provides.
 */
package com.belretec.messenger.chat.data.network

import com.belretec.messenger.chat.data.model.FileUploadResponse
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileUploadService {
  
  @Multipart @POST suspend fun uploadFile(@Header("Authorization") token: String, @Url preSignedUlr: String, @Part filePart: MultipartBody.Part): FileUploadResponse
}
