/*
 * A suspending helper that forwards a send request to the handler's component so that it opens a
 * conversation.
 */
package com.belretec.messenger.conversation

private suspend fun openConversationRequest(handler: ConversationRequestHandler, sendRequest: ConversationKey.SendRequest) {
  handler.component.openConversation(sendRequest)
}
