package com.belretec.messenger.conversation

import android.view.View

/**
 * Opens the contact form through the fragment's view model.
 */
internal class ContactUsClickHandler(
    private val presenter: FrontpageFragment,
) : (View) -> Unit {

    /**
     * The clicked view is ignored, and every click goes to openSupport.
     */
    override fun invoke(view: View) {
        presenter.viewModel.openSupport()
    }
}
