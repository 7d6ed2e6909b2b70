package com.belretec.messenger.conversation

import android.net.Uri
import java.io.File

/**
 * Interface for resolving a Uri to a local File and determining its display name.
 */
interface FileResolver {
    /**
     * Maps an Android Uri to a local File.
     * @param uri The URI of the file.
     */
    suspend fun resolveFile(uri: Uri): File?

    /**
     * Returns the display name for the given file.
     * @param file The local file object.
     */
    fun toDisplayName(file: File): String
}
