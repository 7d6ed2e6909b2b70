package com.belretec.messenger.conversation

import android.view.View

internal class AttachmentClickHandler(screen: ArticleFragment, item: Feedback) : (View) -> Unit {
    private val screen: ArticleFragment
    private val item: Feedback
    init {
        this.screen = screen
        this.item = item
    }

    override fun invoke(view: View) {
        // Throws ClassCastException unless item is a Feedback.Negative, so this handler must only
        // be attached to negative feedback.
        val conversation: Feedback.Negative = item as Feedback.Negative
        screen.viewModel.navigateToConversation(conversation.conversation)
    }
}
