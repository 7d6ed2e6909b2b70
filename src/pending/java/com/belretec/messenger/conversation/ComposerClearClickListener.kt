package com.belretec.messenger.conversation

import android.view.View

class ComposerClearClickListener(
    private val composer: AddCommentBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Hides the editor, then empties the text so a reopened composer starts blank.
        CommentSectionBinder.setCommentEditorVisible(composer, false)
        composer.commentEditText.text.clear()
        view.hideSoftInput()
    }
}
