package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class SentImageItem(
    val message: ChatMessage.SendAttachment,
    private val sessionToken: String,
    private val clickHandler: (ChatMessage) -> Unit,
) : BaseDetailedMessageItem<DixaItemSentImageBinding>(message) {

    override val binder = DixaItemSentImageBinding::bind

    /**
     * These casts rely on the constructor always receiving a SendAttachment.
     */
    override val messageState: DeliveryState = (currentMessage as ChatMessage.SendAttachment).state

    override val isOutgoing: Boolean = (currentMessage as ChatMessage.SendAttachment).isLast

    override val isExpanded: Boolean = (currentMessage as ChatMessage.SendAttachment).isActive

    override fun getLayout(): Int = R.layout.dixa_item_sent_image

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)

        // Payload updates rebind and reattach the click listener to the new message, so a click
        // reports the latest state.
        when (payload) {
            is MessageChange -> {
                when (val message = payload.message) {
                    is ChatMessage.SendAttachment -> {
                        bindMessage(message)
                        setClickListener { clickHandler(message) }
                    }
                    else -> {
                        // noop
                    }
                }
            }
        }
    }

    /**
     * Sets the contents for the given message to the view
     */
    override fun bindView(binding: DixaItemSentImageBinding) {
        with(binding) {
            // Clears the previous picture first so a recycled view never briefly shows another
            // message's image while the new one loads.
            imageViewPicture.setImageDrawable(null)
            FileAttachmentUtils.clearImage(imageViewPicture)
            FileAttachmentUtils.showImage(
                imageViewPicture,
                (currentMessage as ChatMessage.SendAttachment).attachment,
                sessionToken,
            )
        }

        setClickListener(ViewClickHandler(this))
    }
}
