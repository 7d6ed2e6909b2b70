/*
 * Click listener as a function object: any click shows the comment editor of the bound item.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ItemClickHandler(
    private val item: AddCommentBinding
) : (View) -> Unit {

    override fun invoke(p1: View) {
        item.setCommentEditorVisible(true)
    }
}
