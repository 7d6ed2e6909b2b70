package com.belretec.messenger.conversation

/**
 * The kinds of file that a chat message can carry: [mimeType] is the content type that the server
 * names them with, [androidMimeType] the one that Android's document picker reports for them.
 */
enum class AttachmentType(val mimeType: String, val androidMimeType: String) {
    /**
     * JPG and JPEG share the picker type image/jpeg, so a search of allTypes by androidMimeType
     * meets JPG first, in declaration order.
     */
    JPG("image/jpg", "image/jpeg"),
    JPEG("image/jpeg", "image/jpeg"),
    PNG("image/png", "image/png"),
    WEBP("image/webp", "image/webp"),
    GIF("image/gif", "image/gif"),
    HEIC("image/heic", "image/heic"),
    TIFF("image/tiff", "image/tiff"),
    BMP("image/bmp", "image/bmp"),
    PDF("application/pdf", "application/pdf"),
    TXT("text/plain", "text/plain"),
    UNKNOWN("application/octet-stream", "application/octet-stream");

    companion object {
        /**
         * Builds a new list on each call, in declaration order, with UNKNOWN included.
         */
        fun allTypes(): List<AttachmentType> = values().toList()
    }
}
