package com.belretec.messenger.conversation

import android.view.View

/**
 * Click listener that opens the previous conversations through the controller's view model.
 */
internal class ViewClickDispatcher(private val controller: FrontpageFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        controller.viewModel.openArticle()
    }
}
