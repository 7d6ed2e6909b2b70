package com.belretec.messenger.conversation

import android.view.View

/**
 * Forwards every click to the fragment view model's onHostClick, whatever view was clicked.
 */
internal class HostClickHandler(private val fragment: ContactUsFormFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.viewModel.onHostClick();
    }
}
