/*
 * Click handler that passes a received image item's message id and attachment to its click
 * listener.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ViewClickAction(private val owner: ReceivedImageItem) : (View) -> Unit {
    override fun invoke(view: View) {
        // The data must be a ReceivedAttachment; any other type throws ClassCastException here.
        owner.clickListener(
            (owner.data as ChatMessage.ReceivedAttachment).messageId,
            (owner.data as ChatMessage.ReceivedAttachment).attachment
        )
    }
}
