/*
 * Click handler that reads the comment field and, only when it holds non-whitespace text, adds it
 * to the article through the fragment's view model; text such as "   " is ignored.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ArticleSearchClickListener(private val binding: AddCommentBinding,
                                 private val callback: ArticleFragment,
                                 private val article: ArticleDetails) : (View) -> Unit {

    override fun invoke(v: View) {
        val text = binding.editTextComment.text.toString()

        if (text.isNotBlank()) {
            callback.viewModel.addComment(article, text)
        }
    }
}
