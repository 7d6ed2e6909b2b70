/*
 * Suspend function object that, when invoked, hands the submitted chat input response to the
 * owner's component through openConversationWithCallbacks. It does not read the CoroutineScope
 * argument.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class ChatInputResponseSender(
    private val owner: ArticleBoardViewModel,
    private val event: ConversationKey.ChatInputResponseSubmitted
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        owner.component.openConversationWithCallbacks(event)
    }
}
