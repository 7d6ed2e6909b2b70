/*
 * Wraps an ArticleBoardViewModel as a callback that forwards each clicked message to
 * onMessageClicked.
 */
package com.belretec.messenger.conversation

private class MessageClickReferenceSecond(private val receiver: ArticleBoardViewModel) : (ChatMessage) -> Unit {
    override fun invoke(p1: ChatMessage) {
        receiver.onMessageClicked(p1)
    }
}
