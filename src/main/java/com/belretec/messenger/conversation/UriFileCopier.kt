/*
 * Copies the content behind a Uri into the app's files directory and hashes files into hex names.
 * resolveFile runs on the IO dispatcher, takes the display name from the content resolver, keeps
 * only its last path segment and streams the bytes into that file. toDisplayName feeds a file in
 * 4096-byte chunks into a SHA-256 digest.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UriFileCopier(
    private val context: Context
) : FileResolver {

    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // Opening without append truncates any existing file with the same name, so copying a
        // second Uri with that display name replaces the first copy.
        FileOutputStream(outputFile).use { outputStream ->
            val buf = ByteArray(4096)
            var len: Int
            while (inputStream.read(buf).also { len = it } > 0) {
                outputStream.write(buf, 0, len)
            }
            outputStream.flush()
        }
    }

    override suspend fun resolveFile(uri: Uri): File {
        return withContext(Dispatchers.IO) {
            val filesDir: File = context.filesDir
            val fileName: String = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } ?: ""
            // Keep only the last path segment so the copy cannot land outside filesDir
            val file = File(filesDir, File(fileName).name)

            try {
                // A null stream becomes an IOException that is logged here, logged again by the
                // catch below, and then rethrown to the caller.
                context.contentResolver.openInputStream(uri)?.use { copyStreamToFile(it, file) }
                    ?: throw IOException("Input stream is null for URI: $uri").also {
                        Logger.error("Input stream is null for URI: $uri", javaClass.name)
                    }
            } catch (e: IOException) {
                Logger.error("Error creating file from URI: $uri - ${e.message}", javaClass.name)
                throw e
            }

            file
        }
    }

    // Returns the hex-encoded SHA-256 digest of the file's contents
    override fun toDisplayName(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(4096)
        file.inputStream().use { input ->
            generateSequence {
                val bytesRead = input.read(buffer)
                if (bytesRead != -1) bytesRead else null
            }.forEach { bytesRead ->
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives a 64-character
        // name.
        return digest.digest().joinToString("") { byte -> String.format("%02x", byte) }
    }
}
