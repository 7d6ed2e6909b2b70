/*
 * Describes a file attached to a form, whose mutable fields change as its upload progresses.
 */
package com.belretec.messenger.conversation

import android.net.Uri

/**
 * A new FormFile starts as Uploading unless another status is given.
 */
data class FormFile(
    val name: String,
    val contentType: String,
    val size: Long,
    val documentUri: Uri? = null,
    var checksum: String? = null,
    var url: String? = null,
    var errorMessage: String? = null,
    var status: Status = Status.Uploading
) {
    enum class Status {
        Uploading,
        Uploaded,
        FailedToUpload
    }
}
