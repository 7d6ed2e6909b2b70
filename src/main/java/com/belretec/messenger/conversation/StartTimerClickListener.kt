package com.belretec.messenger.conversation

import android.view.View

internal class StartTimerClickListener(
    private val owner: FrontpageFragment
) : (View) -> Unit {

    /**
     * Opens the chat on a new conversation: no id, and empty.
     */
    override fun invoke(view: View) {
        owner.viewModel.claimAndSend(
            destination = Destination.Chat(ConversationParcelable(null, true))
        )
    }
}
