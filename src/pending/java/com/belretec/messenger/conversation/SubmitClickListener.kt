/*
 * Handles a click by recording an article view for the dialog's articleId, and skips this when the
 * id is null; the clicked view is unused.
 */
package com.belretec.messenger.conversation

import android.view.View

private class SubmitClickListener(
    private val fragment: KnowledgeBaseArticleDialog,
) : Function1<View, Unit> {
    override fun invoke(view: View): Unit {
        val viewModel = fragment.viewModel
        val articleId = fragment.articleId
        if (articleId != null) {
            viewModel.trackArticleViewed(articleId)
        }
    }
}
