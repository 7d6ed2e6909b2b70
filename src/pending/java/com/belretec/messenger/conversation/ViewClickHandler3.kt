package com.belretec.messenger.conversation

import android.view.View

/**
 * Forwards a view click to the fragment's view model.
 */
private class ViewClickHandler3(
    private val presenter: FrontpageFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.viewModel.onViewClicked()
    }
}
