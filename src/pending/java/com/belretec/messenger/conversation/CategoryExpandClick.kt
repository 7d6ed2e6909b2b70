/*
 * Handles clicks by marking the given comment binding's section expanded on every click.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class CategoryExpandClick(private val holder: CommentBinding) : Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        CommentSectionBinder.setExpanded(this.holder, true)
    }
}
