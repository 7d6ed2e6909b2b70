/*
 * A no-argument callback that makes the held ArticleFragment scroll to the bottom each time it is
 * invoked.
 */
package com.belretec.messenger.conversation

internal class ScrollToBottomAction(private val receiver: ArticleFragment) : () -> Unit {
    override fun invoke() {
        receiver.scrollToBottom()
    }
}
