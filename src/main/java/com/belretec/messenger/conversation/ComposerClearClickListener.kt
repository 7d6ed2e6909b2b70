/*
 * Click handler that hides the comment editor, empties its text and closes the soft keyboard.
 */
package com.belretec.messenger.conversation

import android.view.View

class ComposerClearClickListener(
    private val composer: AddCommentBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        composer.setCommentEditorVisible(false)
        composer.editTextComment.text.clear()
        view.hideSoftInput()
    }
}
