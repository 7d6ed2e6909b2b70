/*
 * Flow that gates upstream connection states on the view model's error state. Each collect wraps
 * the downstream in a ConversationStateCollector, so the check runs again per emitted value.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationStateFlow(
    private val upstream: Flow<ChatConnection.ConnectionState>,
    private val repository: ArticleBoardViewModel
) : Flow<ChatConnection.ConnectionState> {

    override suspend fun collect(collector: FlowCollector<ChatConnection.ConnectionState>) {
        upstream.collect(ConversationStateCollector(collector, repository))
    }

}
