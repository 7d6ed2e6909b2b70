/*
 * Serves as a coroutine context element, registered under the given key, that logs each uncaught
 * coroutine exception it receives.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Logs errors that are not handled inside the front page scope
class CoroutineExceptionHandlerImpl(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * The exception is only logged and never rethrown, so handling ends here.
     */
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        DixaLogger.error("Unhandled error in FrontPageComponent scope", throwable = exception)
    }
}
