package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class ConversationStateCollector(
    private val collector: FlowCollector<SocketComponent.ConversationUpdate>,
    private val repository: ArticleBoardViewModel
) : FlowCollector<SocketComponent.ConversationUpdate> {

    override suspend fun emit(value: SocketComponent.ConversationUpdate) {
        // Updates are forwarded only while the content state is an error; others are dropped.
        if (repository.contentState.value is ConversationViewState.DataStateError<*>) {
            collector.emit(value)
        }
    }

}
