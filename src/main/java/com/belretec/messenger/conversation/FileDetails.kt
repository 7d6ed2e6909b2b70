/*
 * Immutable description of a chosen document: its URI, file name, size and content type.
 */
package com.belretec.messenger.conversation

import android.net.Uri

internal data class FileDetails(
    val documentUri: Uri,
    val fileName: String,
    val size: Long,
    val contentType: String
) {
    /**
     * Only contentType changes; this instance stays as it was.
     */
    fun withContentType(contentType: String): FileDetails {
        return copy(contentType = contentType)
    }
}
