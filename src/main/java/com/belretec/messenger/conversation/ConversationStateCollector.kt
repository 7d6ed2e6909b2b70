/*
 * Forwards a connection state downstream only while the view model's contentState holds a
 * ChatUiState.Error. States arriving at any other time are dropped, not buffered.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationStateCollector(
    private val collector: FlowCollector<ChatConnection.ConnectionState>,
    private val repository: ArticleBoardViewModel
) : FlowCollector<ChatConnection.ConnectionState> {

    override suspend fun emit(value: ChatConnection.ConnectionState) {
        if (repository.contentState.value is ChatUiState.Error) {
            collector.emit(value)
        }
    }

}
