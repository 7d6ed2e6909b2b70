/*
 * Coroutine exception handler for the socket component scope: an uncaught exception that reaches
 * it is logged as an error and goes no further.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SocketExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Unhandled error in SocketComponent scope", throwable = exception)
    }
}
