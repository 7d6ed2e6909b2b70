package com.belretec.messenger.conversation

import android.net.Uri
import android.webkit.WebResourceRequest

/** A top-level GET request for [url], for the WebView callback that is given only the URL. */
internal class UrlWebResourceRequest(private val url: String) : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame(): Boolean = true
    override fun isRedirect(): Boolean = false
    override fun hasGesture(): Boolean = false
    override fun getMethod(): String = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
