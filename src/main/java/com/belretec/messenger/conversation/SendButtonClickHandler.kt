package com.belretec.messenger.conversation

import android.view.View

/**
 * The send button: sends what the input holds, or the picked file.
 */
internal class SendButtonClickHandler(private val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Ignores the clicked view; all of the sending is done in the fragment.
        fragment.sendMessage()
    }
}
