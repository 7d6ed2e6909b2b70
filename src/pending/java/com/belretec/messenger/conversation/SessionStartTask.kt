/*
 * Starts a conversation session: it settles the id, publishes a snapshot, launches background
 * jobs, clears or loads the screen, and returns a state flow that feeds the component.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class SessionStartTask(
    private val pendingId: String?,
    private val chat: ChatComponent,
    private val sessionId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Flow<ConversationState> {
        // A pending id wins; otherwise the id is resolved from the constructor's id, which this
        // local shadows from here on.
        val sessionId = pendingId ?: chat.resolveConversationId(this.sessionId)
        chat.applySnapshot(ConversationSnapshot(sessionId = sessionId, pendingConversations = chat.pendingConversations))
        // Background jobs run on the component's own scope, not the caller's.
        chat.scope.launch { FetchByIdLambda(chat, sessionId).invoke() }
        chat.scope.launch { FetchAllLambda(chat).invoke() }
        chat.scope.launch { RefreshLambda(chat).invoke() }
        chat.scope.launch { SyncLambda(chat).invoke() }
        if (pendingId == null) {
            chat.conversationStateHolder.clearScreen()
        } else {
            chat.loadConversation(sessionId)
        }
        chat.conversationIdStore.update(sessionId)
        chat.scope.launch { OpenByIdLambda(chat, sessionId).invoke() }
        chat.scope.launch { StateRefreshTask(chat, sessionId).invoke() }
        // onEach runs only while the returned flow is collected, so states reach the component
        // only then.
        return chat.conversationStateHolder.observeState().onEach { EventCollector(chat).invoke(it) }
    }
}
