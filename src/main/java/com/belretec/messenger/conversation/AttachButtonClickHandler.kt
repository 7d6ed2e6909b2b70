/*
 * Turns an attach-button click into a request to the fragment's openDocumentLauncher, passing the
 * MIME types of eight AttachmentType entries as the accepted filter; the clicked view is ignored.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class AttachButtonClickHandler(private val fragment: ChatFragment) : Function1<View, Unit> {
    override fun invoke(view: View): Unit {
        fragment.openDocumentLauncher.launch(
            arrayOf(
                AttachmentType.JPG.mimeType,
                AttachmentType.JPEG.mimeType,
                AttachmentType.PNG.mimeType,
                AttachmentType.TXT.mimeType,
                AttachmentType.GIF.mimeType,
                AttachmentType.HEIC.mimeType,
                AttachmentType.PDF.mimeType,
                AttachmentType.WEBP.mimeType
            )
        )
    }
}
