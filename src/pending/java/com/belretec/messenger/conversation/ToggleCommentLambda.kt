package com.belretec.messenger.conversation

import android.view.View

class ToggleCommentLambda(
    private val binding: AddCommentBinding,
    private val holder: CustomerSatisfactionItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Visibility of the saved comment decides the toggle: a visible comment collapses,
        // otherwise it expands.
        CommentSectionBinder.setCommentExpanded(
            binding = binding,
            show = binding.textViewSavedComment.visibility != View.VISIBLE,
            requestScrollCallback = holder.requestScrollCallback
        )
    }
}
