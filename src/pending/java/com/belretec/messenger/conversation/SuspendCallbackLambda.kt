/*
 * Adapts a plain suspend block into a scope-receiver coroutine block, ignoring the scope it
 * receives.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class SuspendCallbackLambda(
    private val block: suspend () -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        block()
    }
}
