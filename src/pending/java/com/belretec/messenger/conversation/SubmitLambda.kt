/*
 * Suspending block that sends the given client info event through the repository's socket
 * component. It emits nothing to the collector it receives.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitLambda(
  private val repository: ChatRepository,
  private val event: ChatEvent.ClientInfo
) : suspend (FlowCollector<ChatEvent>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<ChatEvent>) {
    repository.socketComponent.sendClientInfo(event)
  }
}
