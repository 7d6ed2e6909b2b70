/*
 * Launch-style coroutine block that ignores its scope receiver and calls observeMessages on the
 * chat with the stored id.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class FetchByIdLambda(
    private val chat: ChatComponent,
    private val id: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = chat.observeMessages(id)
}
