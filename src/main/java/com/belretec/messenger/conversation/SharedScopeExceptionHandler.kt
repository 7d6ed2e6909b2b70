/*
 * Logs coroutine exceptions that reach it instead of rethrowing them, for use as a
 * CoroutineExceptionHandler element in a coroutine context.
 */
package com.belretec.messenger.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutines look this handler up by CoroutineExceptionHandler.Key, the only value of this
 * parameter's type.
 */
internal class SharedScopeExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Unhandled error in Acme SDK shared scope", throwable = exception)
    }
}
