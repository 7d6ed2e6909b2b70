/*
 * Launch-style coroutine block that ignores its scope receiver and calls
 * observeNewConversationEvents on the chat.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class RefreshLambda(private val chat: ChatComponent) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = chat.observeNewConversationEvents()
}
