package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo

/**
 * On any exception the uploader is still told the upload finished, with no attachments and the
 * error, so the caller is not left waiting.
 */
private suspend fun LivePageViewModel.uploadFormFile(label: String, fileDetails: FileDetails) {
        try {
            // The success path reports a single attachment built from the file's name, URI string
            // and size.
            formFileUploader.onUploadFinished(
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
            MessengerLogger.error("Failed to upload file", throwable = e)
            formFileUploader.onUploadFinished(
                label,
                fileDetails,
                emptyList(),
                e,
            )
        }
    }
