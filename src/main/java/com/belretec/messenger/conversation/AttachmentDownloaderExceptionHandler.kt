package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs uncaught failures in the attachment downloader's scope instead of letting them reach the
 * default handler.
 */
class AttachmentDownloaderExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Unhandled error in the attachment downloader", throwable = exception)
    }
}
