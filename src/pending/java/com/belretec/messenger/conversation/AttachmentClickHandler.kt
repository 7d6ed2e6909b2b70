package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.conversation.Feedback.NegativeFeedback

internal class AttachmentClickHandler(screen: ArticleFragment, item: Feedback) : (View) -> Unit {
    private val screen: ArticleFragment
    private val item: Feedback
    init {
        this.screen = screen
        this.item = item
    }

    override fun invoke(view: View) {
        // Throws ClassCastException unless item is a NegativeFeedback, so this handler must only
        // be attached to negative feedback.
        val conversation: NegativeFeedback = item as NegativeFeedback
        screen.getViewModel().sendFeedback(conversation.getConversation())
    }
}
