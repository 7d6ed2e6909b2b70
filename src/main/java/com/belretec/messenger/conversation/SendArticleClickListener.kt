/*
 * Reads the comment field when clicked. If the text is not blank, it launches a coroutine in the
 * dialog's view model scope that sends the text for the given article through
 * ArticleCommentSender2. Blank input does nothing.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SendArticleClickListener(
    private val binding: AddCommentBinding,
    private val viewModelHolder: KnowledgeBaseArticleDialog,
    private val article: Article2
):
    (View) -> Unit {
    override fun invoke(p1: View) {
        val sub = binding.editTextComment.text.toString()
        if (sub.isNotBlank()) {
            val model = viewModelHolder.viewModel
            model.viewModelScope.launch {
                ArticleCommentSender2(model, article, sub).send()
            }
        }
    }
}
