package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class UnreadCountCollector<T>(private val conversationId: String, private val stateHolder: ChatComponent): FlowCollector<ConversationResult2.SuccessResult>{
    override suspend fun emit(value: ConversationResult2.SuccessResult) {
        /** If any new message come on current conversation do not add it to unread counter */
        val unreadMessagesCount = value.allConversations.filter { it.id != conversationId }.fold(0) { acc, i -> acc + i.unseenMessagesCounter }.coerceAtLeast(0)
        stateHolder.conversationStateHolder.showTitleRes(unreadMessagesCount)
    }

}
