/*
 * Sends a chat message by id through the view model's component. A stateful message still in
 * Pending state is not sent; instead its id is posted to conversationEvents.
 */
package com.belretec.messenger.conversation

internal suspend fun sendMessageSuspend(
    message: ChatMessage,
    viewModel: ArticleBoardViewModel
) {
    if (message is StatefulComponent && message.state == MessageStatus.Pending) {
        viewModel.conversationEvents.postValue(message.messageId)
    } else {
        viewModel.component.sendMessage(CommandModels.SendMessageRequest(message.messageId))
    }
}
