/*
 * Shows or hides the agent typing indicator; hiding uses GONE, so the indicator takes no layout
 * space.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class TypingIndicatorToggle(
    private val chat: ChatFragment
) : (Boolean) -> Unit {

    override fun invoke(showTypingIndicator: Boolean) {
        val typingIndicatorBasic = chat.binding.agentTypingIndicator

        typingIndicatorBasic.run {
            visibility = if (showTypingIndicator) View.VISIBLE else View.GONE
        }
    }
}
