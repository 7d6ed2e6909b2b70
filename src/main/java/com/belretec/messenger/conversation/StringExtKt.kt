/*
 * String helpers that parse colors, reduce text or HTML bodies to plain text, and hash to a hex
 * MD5 digest.
 */
package com.belretec.messenger.conversation

import android.graphics.Color
import androidx.core.text.HtmlCompat
import java.security.MessageDigest

fun String.parseColorOrNull(): Int? {
    // Strings without a leading # return null silently, while unparseable # values are logged and
    // also return null.
    return if (!startsWith("#")) {
        null
    } else try {
        Color.parseColor(this)
    } catch (e: Exception) {
        DixaLogger.warn("Unknown custom color received - $this")
        null
    }
}

/**
 * Unknown or null content types log a warning and return the string unchanged.
 */
fun String.toPlainText(contentType: String?) =
    when (contentType) {
        "text/plain" -> this
        "text/html" -> HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        else -> {
            DixaLogger.warn("String.toPlainText unsupported contentType $contentType")
            this
        }
    }

/**
 * Each byte becomes two lowercase hex digits, so the 16-byte digest gives 32 characters; byte 10
 * gives 0a.
 */
private val HexFormatter: (Byte) -> CharSequence = { "%02x".format(it) }
fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    return bytes.joinToString("", transform = HexFormatter)
}
