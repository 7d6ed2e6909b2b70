/*
 * Suspending wrapper running the optional callback; a null callback does nothing.
 */
package com.belretec.messenger.conversation

internal class InvokeCallbackLambda(private val callback: (() -> Unit)?) : suspend () -> Unit {
    override suspend fun invoke() {
        callback?.invoke()
    }
}
