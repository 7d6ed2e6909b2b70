/*
 * Downloads message attachments into the public Downloads folder through the system
 * DownloadManager and reports each message's progress as a stream of state updates. A public start
 * request first checks any existing file by size and checksum. A matching file is shared at once
 * through FileProvider; otherwise a mismatched file is deleted and a new download is enqueued.
 * Enqueued ids sit in a concurrent map that a poller coroutine scans every 500 ms, emitting
 * in-progress, failed or succeeded updates and dropping finished tasks. The poller stops when the
 * map empties, and the next enqueue creates a new one.
 */
package com.belretec.messenger.chat.data.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.belretec.messenger.conversation.AttachmentDownloadStateUpdate
import com.belretec.messenger.conversation.AttachmentDownloaderExceptionHandler
import com.belretec.messenger.conversation.DispatcherProvider
import com.belretec.messenger.conversation.DownloadController
import com.belretec.messenger.conversation.Attachment
import com.belretec.messenger.conversation.FileResolver
import com.belretec.messenger.conversation.Logger
import com.belretec.messenger.conversation.TaskStatus
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class AttachmentDownloader(
    private val context: Context,
    private val fileManager: FileResolver,
    dispatchersProvider: DispatcherProvider
) : DownloadController {

    internal class AttachmentsFileProvider : FileProvider()

    /**
     * Outcome of comparing a file already in Downloads with the attachment's expected size and
     * checksum; createDownloader chooses it and the public startDownload switches on it.
     */
    sealed class FileCheckResult {
        object FileMissing : FileCheckResult()
        data class FileWasFoundButWithAnotherChecksum(val file: File) : FileCheckResult()
        object FileMatches : FileCheckResult()
    }

    private val downloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Built lazily, so the dispatcher is read on first use of the scope; SupervisorJob keeps one
     * failing emit or poll from cancelling the other children, until cancelAll cancels the whole
     * scope.
     */
    private val scope by lazy {
        CoroutineScope(
            dispatchersProvider.dispatcher +
                SupervisorJob() +
                AttachmentDownloaderExceptionHandler(CoroutineExceptionHandler.Key)
        )
    }

    private data class DownloadTaskInfo(
        val messageId: String,
        val attachment: Attachment.RemoteFileAttachment
    )

    /**
     * Last status per message id, written by emitStatus.
     */
    private val statuses = ConcurrentHashMap<String, TaskStatus>()
    /**
     * Maps a DownloadManager task id to the message and attachment it serves; entries are added on
     * enqueue and removed by the poller once a task succeeds or fails.
     */
    private val downloadTasks = ConcurrentHashMap<Long, DownloadTaskInfo>()

    /**
     * replay = 1 hands a new collector only the most recent update; emit can suspend while a
     * collector lags behind the single replay slot, and emitStatus emits inside a launched
     * coroutine so its caller does not wait for that.
     */
    private val events = MutableSharedFlow<AttachmentDownloadStateUpdate>(
        replay = 1,
        extraBufferCapacity = 0
    )

    /**
     * Non-null while a poller loop is running; cleared when the loop ends so the next enqueue
     * starts a new poller.
     */
    @Volatile
    private var poller: DownloadPoller? = null

    // Polls DownloadManager every 500 ms until no enqueued downloads are left.
    private inner class DownloadPoller {
        /**
         * Constructing a poller starts its loop at once in scope.
         */
        init {
            scope.launch {
                pollDownloads()
                poller = null
            }
        }

        private suspend fun pollDownloads() {
            // The emptiness check runs after each delay, so a task added during the wait is picked
            // up on the next pass.
            while (downloadTasks.isNotEmpty()) {
                // The ConcurrentHashMap iterator tolerates concurrent inserts and supports remove,
                // which the finish callback uses to drop the current entry.
                downloadTasks.entries.iterator().run {
                    while (hasNext()) next().let { checkDownloadStatus(it.key, it.value) { remove() } }
                }

                delay(500L)
            }
        }

        private fun checkDownloadStatus(
            taskId: Long,
            taskInfo: DownloadTaskInfo,
            onDownloadFinished: () -> Unit
        ) {
            // Filtering by all five states lets the query match the task whatever state it is in;
            // only the id narrows it.
            val downloadQuery = DownloadManager.Query().apply {
                setFilterById(taskId)
                setFilterByStatus(
                    DownloadManager.STATUS_FAILED or
                        DownloadManager.STATUS_SUCCESSFUL or
                        DownloadManager.STATUS_PAUSED or
                        DownloadManager.STATUS_PENDING or
                        DownloadManager.STATUS_RUNNING
                )
            }

            // use closes the cursor on every path; the result pairs the status with a failure
            // reason, e.g. a failed task gives STATUS_FAILED with its COLUMN_REASON code, and a
            // running one gives STATUS_RUNNING with null.
            val (status, failureReason) = downloadManager.query(downloadQuery)
                .use { record ->
                    try {
                        /**
                         * An id that DownloadManager no longer knows, for example a download the
                         * user cancelled or removed, is reported as failed so the task leaves the
                         * map.
                         */
                        if (!record.moveToFirst()) return@use DownloadManager.STATUS_FAILED to null

                        val status =
                            record.getInt(record.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        val reason = if (status == DownloadManager.STATUS_FAILED) {
                            record.getInt(record.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                        } else null
                        status to reason
                    } catch (e: Exception) {
                        // A read error yields -1, which matches no branch below, so the task stays
                        // in the map and is queried again on the next pass.
                        Logger.error("Failed to get data from DownloadManager", throwable = e)
                        -1 to null
                    }
                }

            when (status) {
                // The task is removed only after publishSharedFile has run for it.
                DownloadManager.STATUS_SUCCESSFUL -> {
                    publishSharedFile(taskInfo.attachment.name, taskInfo.messageId)
                    onDownloadFinished()
                }

                DownloadManager.STATUS_FAILED -> {
                    emitStatus(taskInfo.messageId, TaskStatus.FAILED)
                    onDownloadFinished()
                    Logger.warn("Failed to download file! Code = $failureReason")
                }

                // Unfinished states keep the task and emit IN_PROGRESS again on every pass.
                DownloadManager.STATUS_PAUSED,
                DownloadManager.STATUS_PENDING,
                DownloadManager.STATUS_RUNNING -> {
                    emitStatus(taskInfo.messageId, TaskStatus.IN_PROGRESS)
                }
            }
        }
    }

    /**
     * Any exception, including the require failure from getDownloadUri for a name that escapes
     * Downloads, maps to FileMissing. Example: a file that exists with the right checksum but a
     * length different from attachment.size gives FileWasFoundButWithAnotherChecksum, while a file
     * that does not exist is FileMissing whatever the other checks say.
     */
    override fun createDownloader(attachment: Attachment.RemoteFileAttachment): FileCheckResult {
        return try {
            val file = getDownloadUri(attachment.name).path?.let(::File) ?: return FileCheckResult.FileMissing
            // The string fileManager.toDisplayName returns for the file is what gets compared,
            // case-insensitively, with attachment.checksum.
            val checksum = fileManager.toDisplayName(file)
            val fileExists = file.exists()
            val fileSizesMatch = file.length() == attachment.size
            val checksumsMatch = checksum.equals(attachment.checksum, true)
            when {
                fileExists && fileSizesMatch && checksumsMatch -> FileCheckResult.FileMatches
                fileExists && (!fileSizesMatch || !checksumsMatch) -> FileCheckResult.FileWasFoundButWithAnotherChecksum(
                    file
                )

                else -> FileCheckResult.FileMissing
            }
        } catch (e: Exception) {
            FileCheckResult.FileMissing
        }
    }

    /**
     * Builds Downloads/fileName and throws IllegalArgumentException when the canonical path leaves
     * that folder. Example: with Downloads at /sdcard/Download, "a.pdf" resolves to
     * /sdcard/Download/a.pdf and passes, while "../a.pdf" resolves to /sdcard/a.pdf and fails.
     */
    private fun getDownloadUri(fileName: String): Uri {
        val downloadsDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val downloadUri = Uri.fromFile(downloadsDirectory).let { downloadsFolder ->
            Uri.withAppendedPath(downloadsFolder, fileName)
        }
        val resolvedPath = downloadUri.path?.let { File(it).canonicalPath }
        // The trailing separator stops a sibling such as /sdcard/Download2 from passing the prefix
        // check against /sdcard/Download.
        val basePath = downloadsDirectory.canonicalPath.trimEnd(File.separatorChar) + File.separator
        require(resolvedPath != null && resolvedPath.startsWith(basePath)) {
            "Attachment name resolves outside of the downloads folder"
        }
        return downloadUri
    }

    /**
     * Only this private overload talks to DownloadManager; callers reach it through the public
     * startDownload after the file check.
     */
    private fun startDownload(attachment: Attachment.RemoteFileAttachment, messageId: String) {
        Logger.debug("Starting download of file ${attachment.name}.${attachment.extension}")

        var taskId: Long? = null
        val downloadUrl = attachment.url
        try {
            // Called only to validate the name: it throws before anything is enqueued, which lands
            // in the catch and emits FAILED.
            getDownloadUri(attachment.name)
            val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
                setTitle(attachment.name)
                setMimeType(attachment.extension.mimeType)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, attachment.name)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setAllowedOverMetered(true)
                setAllowedOverRoaming(false)
            }

            // The task is registered in the map before any poller is started, so the first pass
            // already finds it.
            taskId = downloadManager.enqueue(request).also { task ->
                downloadTasks[task] = DownloadTaskInfo(messageId, attachment)
            }

            emitStatus(messageId, TaskStatus.IN_PROGRESS)

            // A poller that is already running picks up the new task on its next pass.
            if (poller == null) {
                poller = DownloadPoller()
            }
        } catch (e: Exception) {
            Logger.error("Failed to download attachment with url $downloadUrl. Error = ", throwable = e)
            emitStatus(messageId, TaskStatus.FAILED)
            // taskId is set only once enqueue has returned, so a task is unregistered only when
            // the failure came after it was added.
            taskId?.let { id -> downloadTasks.remove(id) }
        }
    }

    /**
     * If getUriForFile or the name check throws IllegalArgumentException, SUCCEED is still emitted
     * with a null uri; a null path returns without emitting anything.
     */
    private fun publishSharedFile(fileName: String, messageId: String) {
        val downloadedFileUri = try {
            FileProvider.getUriForFile(
                context,
                "${context.applicationContext.packageName}.dixa.messenger.provider",
                getDownloadUri(fileName).path?.run(::File) ?: return
            ).toString()
        } catch (e: IllegalArgumentException) {
            Logger.error("Failed to share the file with FileProvider.", throwable = e)
            null
        }
        emitStatus(messageId, TaskStatus.SUCCEED, downloadedFileUri)
    }

    /**
     * The status map is updated synchronously, while the event is sent from a coroutine in scope.
     */
    private fun emitStatus(messageId: String, status: TaskStatus, resultUri: String? = null) {
        statuses[messageId] = status
        scope.launch { events.emit(AttachmentDownloadStateUpdate(messageId, status, resultUri)) }
    }

    override fun observeProgress(): Flow<AttachmentDownloadStateUpdate> = events

    /**
     * Example: a matching file is shared without downloading; a mismatched one is deleted first,
     * and a failed delete is only logged before the new download is enqueued.
     */
    override fun startDownload(messageId: String, attachment: Attachment.RemoteFileAttachment) {
        when (val downloader = createDownloader(attachment)) {
            FileCheckResult.FileMatches -> publishSharedFile(attachment.name, messageId)
            is FileCheckResult.FileWasFoundButWithAnotherChecksum -> {
                try {
                    downloader.file.delete()
                } catch (e: Exception) {
                    Logger.warn("Tried to remove old file but failed", throwable = e)
                }
                startDownload(attachment, messageId)
            }

            FileCheckResult.FileMissing -> startDownload(attachment, messageId)
        }
    }

    /**
     * Cancelling ends the poller loop and any pending emits; launches on a cancelled scope never
     * run, so no updates are emitted afterwards.
     */
    override fun cancelAll() {
        scope.cancel()
    }
}
