/*
 * On click, asks the binder to expand the comment section when the saved comment is not VISIBLE
 * and passes false otherwise, along with a scroll reference built from the dialog.
 */
package com.belretec.messenger.conversation

import android.view.View

class CommentToggleListener(
    private val holder: AddCommentBinding,
    private val presenter: KnowledgeBaseArticleDialog
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        CommentSectionBinder.setCommentExpanded(
            holder,
            holder.textViewSavedComment.visibility != View.VISIBLE,
            ScrollToBottomReference(presenter)
        )
    }
}
