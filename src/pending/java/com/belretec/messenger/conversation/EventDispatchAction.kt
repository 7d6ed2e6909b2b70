/*
 * Packs one event and its target component into a suspend function value; invoking it with any
 * coroutine scope calls dispatchEvent on the target.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class EventDispatchAction(
    private val target: ChatComponent,
    private val event: ConversationEvent2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.dispatchEvent(event)
    }
}
