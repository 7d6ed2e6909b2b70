/*
 * Suspend callable that has the owner's component open a conversation keyed by the stored article
 * id.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal class EmitStateLambda(
    private val owner: ArticleBoardViewModel,
    private val articleId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val key = articleId
        owner.component.openConversation(CommandModels.Key(key))
    }
}
