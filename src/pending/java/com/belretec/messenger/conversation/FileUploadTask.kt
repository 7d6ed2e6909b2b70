/*
 * Uploads one attachment for a conversation through fetchAttachments and always reports the result
 * to onAttachmentUploaded: the returned list with no error on success, or, after logging, an empty
 * list with the exception.
 */
package com.belretec.messenger.conversation

class FileUploadTask(
    private val uploader: ArticleBoardViewModel,
    private val attachment: FileDetails,
    private val conversationId: String
) {

    suspend fun upload() {
        val result = uploader.getComponent().fetchAttachments(attachment)
        // Inside with, this is the failure exception, null on success, so getOrThrow in that
        // branch cannot throw.
        with(result.exceptionOrNull()) {
            if (this == null) {
                uploader.getControllerFor().onAttachmentUploaded(
                    conversationId = conversationId,
                    attachment = attachment,
                    result = result.getOrThrow(),
                    error = null
                )
            } else {
                DixaLogger.error("Failed to upload file", throwable = this)

                uploader.getControllerFor().onAttachmentUploaded(
                    conversationId = conversationId,
                    attachment = attachment,
                    result = emptyList(),
                    error = this
                )
            }
        }
    }
}
