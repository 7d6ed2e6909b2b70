package com.belretec.messenger.conversation

internal class StateCollector(
    private val coordinator: FrontPagePresenter
) : suspend (ConversationEvent) -> Unit {

    override suspend fun invoke(value: ConversationEvent) {
        // Each conversation event is forwarded as is to the unread count update.
        coordinator.updateUnreadCount(value)
    }
}
