/*
 * Collects conversation updates from a flow and suspends on handler.handleContent for each Content
 * update; a failed safe cast gives null, so every other update is ignored.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector<T> constructor(private val handler: ConversationEventHandler) : FlowCollector<ConversationEvent.Update> {

    override suspend fun emit(value: ConversationEvent.Update) {
        // Only content updates are passed on to the handler.
        val content = value as? ConversationEvent.Update.Content
        if (content != null) {
            handler.handleContent(content)
        }
    }

}
