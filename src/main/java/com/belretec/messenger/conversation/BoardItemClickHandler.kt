/*
 * Click handler that shows the comment editor, then invokes the owner's scroll-to-bottom callback.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class BoardItemClickHandler(private val target: AddCommentBinding, private val owner: CustomerSatisfactionItem) : (View) -> Unit {
    override fun invoke(it: View) {
        target.setCommentEditorVisible(true)
        owner.requestScrollToBottomCallback.invoke()
    }
}
