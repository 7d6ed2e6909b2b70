/*
 * Parcelable form data with an optional field type and title plus optional attached files, each
 * file carrying its name, content type, size, checksum and URL.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FormPayload(
        val type: FormField.FieldType? = null,
        val title: String? = null,
        val files: List<FormFile>? = null) : Parcelable {

    @Parcelize
    data class FormFile(
            val name: String,
            val contentType: String,
            val size: Long,
            val checksum: String,
            val url: String) : Parcelable
}
