/*
 * Wraps a URL string as a WebResourceRequest that always reports a main-frame GET with a gesture,
 * no redirect and no headers.
 */
package com.belretec.messenger.conversation

import android.net.Uri
import android.webkit.WebResourceRequest

internal class UrlWebResourceRequest(
    private val rawUrl: String
) : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(rawUrl)

    override fun isForMainFrame(): Boolean = true

    override fun isRedirect(): Boolean = false

    override fun hasGesture(): Boolean = true

    override fun getMethod(): String = "GET"

    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
