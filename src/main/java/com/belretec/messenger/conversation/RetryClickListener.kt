/*
 * A click handler that asks the owning ChatFragment's view model to retry and ignores the view.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class RetryClickListener(private val owner: ChatFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.viewModel.retry()
    }
}
