/*
 * Click handler that forwards any view click to the owner's view model.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ViewClickLambda(private val owner: EndConversationFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.viewModel.onViewClicked()
    }
}
