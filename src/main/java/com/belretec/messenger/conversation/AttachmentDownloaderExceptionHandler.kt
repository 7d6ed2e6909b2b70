/*
 * Coroutine exception handler for the attachment downloader scope: any exception that reaches it
 * is only logged as an error, with nothing rethrown or retried here.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class AttachmentDownloaderExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Unhandled error in AttachmentDownloader scope", throwable = exception)
    }
}
