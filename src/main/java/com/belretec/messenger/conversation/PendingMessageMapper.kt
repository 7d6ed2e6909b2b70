/*
 * Turns locally composed items into chat messages that can be shown before they are sent. Both
 * attachment and text messages take the caller's delivery state, have no timestamp, hide their
 * details and are marked as the last message.
 */
package com.belretec.messenger.conversation

internal fun ModelHolder.AttachmentItem.toPendingAttachment(
    checksum: String,
    deliveryState: DeliveryState
): ChatMessage.SendAttachment {
    return ChatMessage.SendAttachment(
        messageId = id,
        deliveryState = deliveryState,
        isMessageDetailsVisible = false,
        timestamp = null,
        attachment = Attachment.LocalFileAttachment(
            name = fileDetails.fileName,
            extension = AttachmentType.values().find {
                it.mimeType.equals(fileDetails.contentType, ignoreCase = true)
            } ?: AttachmentType.UNKNOWN,
            size = fileDetails.size,
            checksum = checksum,
            uri = fileDetails.documentUri.toString()
        ),
        downloadState = TaskStatus.NOT_STARTED,
        isLast = true
    )
}

internal fun ModelHolder.TextItem.toPendingMessage(
    deliveryState: DeliveryState
): ChatMessage.Send {
    return ChatMessage.Send(
        messageId = id,
        text = text,
        deliveryState = deliveryState,
        isMessageDetailsVisible = false,
        timestamp = null,
        isLast = true
    )
}
