/*
 * Forwards a click on any view to the chat fragment's view model back handler.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class BackClickHandler(private val presenter: ChatFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        presenter.viewModel.onBackClick()
    }
}
