package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SendArticleClickListener(
    private val binding: CommentBinding,
    private val viewModelHolder: KnowledgeBaseArticleDialog,
    private val article: Article2
):
    (View) -> Unit {
    /**
     * Blank comments are dropped silently; otherwise sending runs in the view model scope, so it
     * is cancelled when the view model is cleared.
     */
    override fun invoke(p1: View) {
        val sub = binding.commentEditText.text.toString()
        if (sub.isNotBlank()) {
            val model = viewModelHolder.getViewModel()
            model.viewModelScope.launch {
                ArticleCommentSender(model, article, sub)
            }
        }
    }
}
