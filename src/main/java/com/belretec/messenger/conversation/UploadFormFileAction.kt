/*
 * Uploads a form file through the view model's formFileUploader, passing one attachment built from
 * the file's name, URI string and size, with a null error.
 */
package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo

internal suspend fun FormViewModel.uploadFormFile(label: String, fileDetails: FileDetails) {
        try {
            formFileUploader.completeUpload(
                label,
                fileDetails,
                listOf(
                    AttachmentInfo(
                        fileDetails.fileName,
                        fileDetails.documentUri.toString(),
                        "123456789",
                        fileDetails.size,
                    )
                ),
                null,
            )
        } catch (e: Exception) {
            // Any exception is logged and then reported through the same completeUpload call, with
            // no attachments and the exception.
            Logger.error("Failed to upload file", throwable = e)
            formFileUploader.completeUpload(
                label,
                fileDetails,
                emptyList(),
                e,
            )
        }
    }
