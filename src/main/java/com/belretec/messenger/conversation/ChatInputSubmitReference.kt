/*
 * Wraps an ArticleBoardViewModel as a one-argument callback that hands each submitted chat input
 * to onChatInputResponseSubmitted.
 */
package com.belretec.messenger.conversation

private class ChatInputSubmitReference(private val receiver: ArticleBoardViewModel) : (ConversationKey.ChatInputResponseSubmitted) -> Unit {
    override fun invoke(p1: ConversationKey.ChatInputResponseSubmitted) {
        receiver.onChatInputResponseSubmitted(p1)
    }
}
