/*
 * A callable that scrolls the given article dialog to its bottom when invoked.
 */
package com.belretec.messenger.conversation

internal class ScrollToBottomReference(
    private val dialog: KnowledgeBaseArticleDialog
) : () -> Unit {
    override fun invoke() {
        dialog.scrollToBottom()
    }
}
