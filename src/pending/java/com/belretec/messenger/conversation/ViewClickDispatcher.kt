package com.belretec.messenger.conversation

import android.view.View

/**
 * Click listener that forwards any view click to the controller's view model button handler.
 */
class ViewClickDispatcher(private val controller: FrontpageFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        controller.viewModel.onButtonClick()
    }
}
