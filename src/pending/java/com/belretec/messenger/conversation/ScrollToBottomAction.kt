package com.belretec.messenger.conversation

/**
 * Adapts the callback to a plain function so it can be passed where a () -> Unit is expected.
 */
private class ScrollToBottomAction(private val receiver: ClickCallback) : () -> Unit {
    override fun invoke() {
        receiver.scrollToBottom()
    }
}
