package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R

class SentMessageItem(sentMessage: ChatMessage.Send, private val clickHandler: (ChatMessage) -> Unit) :
    BaseDetailedMessageItem(sentMessage) {

    private val firstInGroup = sentMessage.isLast()
    private val lastInGroup = sentMessage.isActive()
    private val itemState = sentMessage.state

    override fun isOutgoing() = this.firstInGroup

    override fun isExpanded() = this.lastInGroup

    override fun getMessageState() = this.itemState

    override fun getBinder() = MessageTextBinding::bind

    override fun getLayoutId2() = R.layout.dixa_item_message_sent

    /**
     * A MessageChange payload for a sent message rebinds it and points the click handler at the
     * updated message.
     */
    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        if (payload is MessageChange) {
            val message = payload.message
            if (message is ChatMessage.Send) {
                updateMessage(message)
                setClickListener {
                    clickHandler(message)
                }
            }
        }
    }

    override fun bindView(binding: ViewBinding) {
        // Casts to the binding type returned by getBinder; any other binding type fails here.
        val b = (binding as MessageTextBinding?)!!
        b.messageText.text = (message as ChatMessage.Send).text
        setClickListener(ItemClickAction(this))
    }
}
