/*
 * Launch-style coroutine block that ignores its scope receiver and calls chat.sync().
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class SyncLambda(private val chat: ChatComponent) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = chat.sync()
}
