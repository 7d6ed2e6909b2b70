/*
 * Toggles the comment section on click: it expands whenever the saved comment text is not visible,
 * and passes the holder's scroll-to-bottom callback along.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ToggleCommentLambda(
    private val binding: AddCommentBinding,
    private val holder: CustomerSatisfactionItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.setCommentExpanded(
            expanded = binding.textViewSavedComment.visibility != View.VISIBLE,
            off = holder.requestScrollToBottomCallback
        )
    }
}
