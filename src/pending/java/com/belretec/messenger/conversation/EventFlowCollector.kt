/*
 * Passes each emitted value, cast to ChatEvent, to the presenter's allConversationsStateHolder; a
 * null or any other value throws at the cast.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

class EventFlowCollector(private val owner: FrontPagePresenter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.allConversationsStateHolder.handleEvent(value as ChatEvent)
    }
}
