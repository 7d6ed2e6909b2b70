/*
 * Reads the display name, size and MIME type of a content Uri from the first row of a content
 * resolver query into FileDetails. Any exception or a null cursor yields null. Separately formats
 * byte counts with 1024-based units for display.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.util.Locale
import kotlin.math.log2
import kotlin.math.pow

internal fun Context.queryFileInfo(uri: Uri): FileDetails? {
    return runCatching {
        contentResolver.query(uri, null, null, null, null).use { cursor ->
            if (cursor == null) return null
            cursor.moveToFirst()
            val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val fileName = cursor.getString(nameIndex)
            val sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val fileSize = cursor.getLong(sizeIndex)
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))
            FileDetails(
                documentUri = uri,
                fileName = fileName,
                size = fileSize,
                contentType = mimeType,
            )
        }
    }.getOrNull()
}

fun formatFileSize(bytes: Long): String {
    // Each unit is 2^10 larger, so the whole part of log2 divided by 10 picks it, and zero counts
    // as 1. For example, 1536 gives a log2 near 10.58, so index 1, which is KB.
    val unitIndex = log2(if (bytes != 0L) bytes.toDouble() else 1.0).toInt() / 10

    // Bytes get no decimals, KB gets one and larger units get two, so 1536 prints as 1.5 KB.
    val max = when (unitIndex) {
        0 -> 0
        1 -> 1
        else -> 2
    }
    val unit = arrayOf("", "K", "M", "G")[unitIndex] + "B"
    val divisor = 2.0.pow(unitIndex * 10)

    return String.format(Locale.getDefault(), "%.${max}f $unit", bytes / divisor)
}
