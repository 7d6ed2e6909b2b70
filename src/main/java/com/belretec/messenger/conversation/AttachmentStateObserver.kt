/*
 * Reacts to attachment changes: a non-null value hides the attach icon and binds that file's name,
 * size, type and URI; null reverses this.
 */
package com.belretec.messenger.conversation

internal class AttachmentStateObserver(private val fragment: ChatFragment) : (FileDetails?) -> Unit {

    override fun invoke(attachmentData: FileDetails?) {
        if (attachmentData != null) {
            fragment.binding.imageViewAttachFile.hide()
            fragment.bindAttachment(
                attachmentData.fileName,
                attachmentData.size,
                attachmentData.contentType,
                attachmentData.documentUri
            )
        } else {
            // Views are cleared before hiding so no earlier attachment's views remain in the
            // frame.
            fragment.binding.frameLayoutAttachment.removeAllViews()
            fragment.binding.frameLayoutAttachment.hide()
            fragment.binding.imageViewAttachFile.show()
        }
    }
}
