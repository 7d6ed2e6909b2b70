/*
 * On click, hides the comment editor, empties its text and calls hideSoftInput on the clicked
 * view.
 */
package com.belretec.messenger.conversation

import android.view.View

private class SearchClearListener (
    private val binding: AddCommentBinding,
): (View) -> Unit {

    override fun invoke(view: View) {
        binding.setCommentEditorVisible(false)
        binding.commentEditText.text.clear()
        view.hideSoftInput()
    }

}
