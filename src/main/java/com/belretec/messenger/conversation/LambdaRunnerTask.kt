/*
 * Wraps a suspending action so that it runs on each invoke call that supplies a scope.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class LambdaRunnerTask(
    private val action: suspend () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action()
    }
}
