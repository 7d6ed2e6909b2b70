/*
 * Forwards each view click to the host fragment's view model handleClick.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ClickListenerLambda(private val host: KnowledgeBoardFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        host.viewModel.handleClick()
    }
}
