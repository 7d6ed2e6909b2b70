package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatItemProvider.ChatItem

// Combines the three latest values into a single Triple.
internal class SuspendingTripleLambda : suspend (Boolean, ChatItem, ProcessState) -> Triple<Boolean, ChatItem, ProcessState> {
    /**
     * The argument order matches the Triple's component order, which StateCollector2 destructures
     * in the same order.
     */
    override suspend fun invoke(flag: Boolean, chatItem: ChatItem, state: ProcessState): Triple<Boolean, ChatItem, ProcessState> {
        return Triple(flag, chatItem, state)
    }
}
