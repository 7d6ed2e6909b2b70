/*
 * Interface for downloading remote file attachments per message, with progress reported as a
 * stream of updates and a way to cancel every download at once.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.download.AttachmentDownloader
import kotlinx.coroutines.flow.Flow

internal interface DownloadController {
    fun startDownload(
        messageId: String,
        attachment: Attachment.RemoteFileAttachment
    )

    fun observeProgress(): Flow<AttachmentDownloadStateUpdate>

    fun createDownloader(attachment: Attachment.RemoteFileAttachment): AttachmentDownloader.FileCheckResult

    fun cancelAll()
}
