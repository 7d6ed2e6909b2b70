/*
 * Wraps a flow of conversation events so that collectors only receive events the repository
 * matches to one conversation id. Collecting the wrapper collects the upstream flow through
 * FilteredFlowCollector, which passes on matching events.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
  private val flow: Flow<ChatEvent.ConversationEvent>,
  private val repository: ChatRepository,
  private val conversationId: String
) : kotlinx.coroutines.flow.Flow<ChatEvent.ConversationEvent> {
  override suspend fun collect(collector: FlowCollector<ChatEvent.ConversationEvent>) {
    flow.collect(
      FilteredFlowCollector(
        collector,
        repository,
        conversationId
      )
    )
  }

  class FilteredFlowCollector(
    private val collector: FlowCollector<ChatEvent.ConversationEvent>,
    private val repository: ChatRepository,
    private val conversationId: String
  ) : FlowCollector<ChatEvent.ConversationEvent> {
    override suspend fun emit(value: ChatEvent.ConversationEvent) {
      // Events that do not match are dropped without any signal, so downstream sees gaps, not
      // errors.
      if (repository.matchesConversationId(value, conversationId)) {
        collector.emit(value)
      }
    }
  }
}
