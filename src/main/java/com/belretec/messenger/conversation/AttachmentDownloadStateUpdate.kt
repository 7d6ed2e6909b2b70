/*
 * Pairs a message id with its download task status and optional result URI.
 */
package com.belretec.messenger.conversation

internal data class AttachmentDownloadStateUpdate(
    val messageId: String,
    val state: TaskStatus,
    val resultUri: String?
)
