/*
 * Click listener that ignores the view and calls onClick on the fragment's view model.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class DialogPresenterClick(private val presenter: EndConversationFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        presenter.viewModel.onClick()
    }
}
