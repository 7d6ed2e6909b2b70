/*
 * Click handler that shows the front page's error view, then asks the view model to log out with
 * the error's reason.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class FrontpageErrorClickHandler(
    private val binding: FrontPageBinding,
    private val fragment: FrontpageFragment,
    private val state: ResultState
) : (View) -> Unit {

    override fun invoke(it: View) {
        val view = binding.error.root
        view.visibility = View.VISIBLE
        // Requires state to be ResultState.Error; any other state makes this cast throw.
        fragment.viewModel.logOut((state as ResultState.Error).reason)
    }
}
