/*
 * Recycler item for a sent text message. A full bind shows the text and attaches a click action. A
 * payload update swaps in the changed message without a full rebind.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R

internal class SentMessageItem(sentMessage: ChatMessage.Send, val clickHandler: (ChatMessage) -> Unit) :
    BaseDetailedMessageItem<ChatMessage.Send, MessageTextBinding>(sentMessage) {

    /**
     * These three values are taken once from the constructor message; a later payload update
     * changes data but not them.
     */
    private val firstInGroup = sentMessage.isLast
    private val lastInGroup = sentMessage.isActive
    private val itemState = sentMessage.state

    /**
     * Reports the message's isLast flag, and isExpanded below reports isActive.
     */
    override val isOutgoing get() = this.firstInGroup

    override val isExpanded get() = this.lastInGroup

    override val messageState get() = this.itemState

    override val binder: (View) -> MessageTextBinding = MessageTextBinding::bind

    override val contentLayoutId get() = R.layout.dixa_item_message_sent

    /**
     * Only a MessageChange carrying a Send message replaces data and rebinds the click to pass
     * that new message; any other payload gets just the base handling.
     */
    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        if (payload is MessageChange) {
            val message = payload.message
            if (message is ChatMessage.Send) {
                data = message
                setClickListener {
                    clickHandler(message)
                }
            }
        }
    }

    override fun bindContent(binding: MessageTextBinding) {
        val b = binding
        b.messageText.text = data.text
        // A full bind uses ItemClickAction, whereas a payload update installs a lambda that calls
        // clickHandler directly.
        setClickListener(ItemClickAction(this))
    }
}
