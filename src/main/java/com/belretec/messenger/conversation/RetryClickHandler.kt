/*
 * Click callback that ignores the clicked view and asks the chat fragment's view model to request
 * the chat.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class RetryClickHandler
internal constructor(private val presenter: ChatFragment) : Function1<View, Unit> {

    override fun invoke(view: View) {
        presenter.viewModel.requestChat()
    }
}
