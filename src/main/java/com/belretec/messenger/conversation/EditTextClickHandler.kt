package com.belretec.messenger.conversation

import android.view.View

/**
 * A tap on the input: the list goes to the latest message, which the keyboard would otherwise hide.
 */
internal class EditTextClickHandler(private val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // tryEmit does not suspend, so a click handler can call it. Its result is ignored.
        fragment.viewModel.loadingEvents.tryEmit(ScrollRequest(false))
    }
}
