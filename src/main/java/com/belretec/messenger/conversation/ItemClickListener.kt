/*
 * Opens the conversation held by a Negative result; any other ConversationResult fails the cast
 * and throws.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ItemClickListener(
    private val presenter: KnowledgeBaseArticleDialog,
    private val item: ConversationResult
) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.viewModel.navigateToConversation((item as ConversationResult.Negative).conversation)
    }
}
