package com.belretec.messenger.conversation

/**
 * Marks the item as externally sent and not pending, with upload status NOT_STARTED.
 */
fun ChatItem.AttachmentItem.toPendingAttachment(
    checksum: String,
    deliveryState: DeliveryState
): ChatMessage.SendAttachment {
    return ChatMessage.SendAttachment(
        id = id,
        deliveryStatus = deliveryState,
        isPending = false,
        cancellationReason = null,
        attachmentDetails = FileAttachment.LocalFileAttachment(
            name = fileDetails.name,
            attachmentType = AttachmentType.values().find {
                // MIME types are matched case-insensitively; a type with no match maps to UNKNOWN.
                it.mimeType.equals(fileDetails.contentType, ignoreCase = true)
            } ?: AttachmentType.UNKNOWN,
            sizeInBytes = fileDetails.size,
            checksum = checksum,
            localTemporaryUri = fileDetails.documentUri.toString()
        ),
        sendAttachmentStatus = TaskStatus.NOT_STARTED,
        isExternallySent = true
    )
}

/**
 * Same mapping as attachments, for text: not pending, no cancellation, externally sent.
 */
fun ChatItem.TextItem.toPendingMessage(
    deliveryState: DeliveryState
): ChatMessage.Send {
    return ChatMessage.Send(
        id = id,
        text = text,
        deliveryStatus = deliveryState,
        isPending = false,
        cancellationReason = null,
        isExternallySent = true
    )
}
