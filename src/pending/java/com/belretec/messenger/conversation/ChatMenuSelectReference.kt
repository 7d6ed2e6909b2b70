package com.belretec.messenger.conversation

/**
 * Passes a menu selection straight to onChatMenuSelected.
 */
private class ChatMenuSelectReference(private val receiver: ArticleBoardViewModel) : (ChatUserEvent.ChatMenuResponseSubmitted) -> Unit {
    override fun invoke(p1: ChatUserEvent.ChatMenuResponseSubmitted) {
        receiver.onChatMenuSelected(p1)
    }
}
