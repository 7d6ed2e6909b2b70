package com.belretec.messenger.conversation

import android.view.View

class ArticleSearchClickListener(private val binding: AddCommentBinding,
                                 private val callback: ClickCallback,
                                 private val article: Article3) : (View) -> Unit {

    override fun invoke(v: View) {
        val text = binding.commentEditText.text.toString()

        // Blank or whitespace-only input is ignored, so no empty comment is added.
        if (text.isNotBlank()) {
            callback.viewModel.addComment(article, text)
        }
    }
}
