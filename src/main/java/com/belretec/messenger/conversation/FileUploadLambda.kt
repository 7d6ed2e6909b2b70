/*
 * Suspendable task that uploads one file with a bearer token through the repository's upload
 * service. The file goes as a multipart part named "file" under its own name. The task returns the
 * attachments listed in the response.
 */
package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class FileUploadLambda(private val repository: ChatRepository, private val token: String, private val file: File) : suspend () -> List<AttachmentInfo> {
    override suspend fun invoke(): List<AttachmentInfo> =
        repository.fileUploadService.uploadFile("Bearer $token", "https://upload-files.example/v1/files", MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())).files
}
