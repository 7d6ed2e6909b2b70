/*
 * Wraps an ArticleBoardViewModel as a one-argument callback that hands each submitted chat menu
 * response to onChatMenuSelected.
 */
package com.belretec.messenger.conversation

private class ChatMenuSelectReference(private val receiver: ArticleBoardViewModel) : (ConversationKey.ChatMenuResponseSubmitted) -> Unit {
    override fun invoke(p1: ConversationKey.ChatMenuResponseSubmitted) {
        receiver.onChatMenuSelected(p1)
    }
}
