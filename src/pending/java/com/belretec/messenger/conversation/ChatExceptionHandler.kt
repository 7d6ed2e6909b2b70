/*
 * Coroutine exception handler that logs any uncaught exception reaching it, along with the
 * throwable, and does not rethrow it. The key it registers under is supplied by the caller.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ChatExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Unhandled error in ChatComponent scope", exception = exception)
    }
}
