package com.belretec.messenger.conversation

import android.view.View

internal class StartTimerClickListener(
    private val owner: FrontpageFragment
) : (View) -> Unit {

    /**
     * Opens the chat with no conversation argument, only starting the conversation timer with a
     * delay of 60.
     */
    override fun invoke(view: View) {
        owner.viewModel.claimAndSend(
            destination = Destination.Chat(
                args = ConversationArguments(
                    null,
                    onlyStartConversationTimer = true,
                    createConversationDelay = 60
                )
            )
        )
    }
}
