/*
 * List item for an outgoing image attachment. The delivery state and flags are read from the
 * message when the item is built. Full binding clears the image view, applies the default size,
 * and loads the attachment using the session token. A MessageChange payload swaps in the new
 * attachment message and rebinds the click listener to the lambda handler. Other payloads get only
 * the base class handling.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class SentImageItem(
    val message: ChatMessage.SendAttachment,
    private val sessionToken: String,
    val clickHandler: (ChatMessage) -> Unit,
) : BaseDetailedMessageItem<ChatMessage.SendAttachment, ShapeableImageBinding>(message) {

    override val binder: (View) -> ShapeableImageBinding = ShapeableImageBinding::bind

    /**
     * These three properties have initializers, not getters, so they keep their construction-time
     * values even after bindWithPayload replaces data. contentLayoutId, by contrast, is evaluated
     * on each read.
     */
    override val messageState: DeliveryState = (data as ChatMessage.SendAttachment).state

    override val isOutgoing: Boolean = (data as ChatMessage.SendAttachment).isLast

    override val isExpanded: Boolean = (data as ChatMessage.SendAttachment).isActive

    override val contentLayoutId: Int get() = R.layout.dixa_item_sent_image

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)

        when (payload) {
            is MessageChange -> {
                when (val message = payload.message) {
                    is ChatMessage.SendAttachment -> {
                        // data is replaced so that a later bindContent loads this message's
                        // attachment rather than the old one.
                        data = message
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
    override fun bindContent(binding: ShapeableImageBinding) {
        with(binding) {
            // Clears any drawable left from an earlier bind before sizing the view and starting
            // the new load.
            imageView.setImageDrawable(null)
            setDefaultImageMessageSize(imageView)
            loadAttachmentImage(
                imageView,
                (data as ChatMessage.SendAttachment).attachment,
                sessionToken,
            )
        }

        // Full binds use ViewClickHandler with this item. Payload updates instead install a lambda
        // that passes the message to clickHandler.
        setClickListener(ViewClickHandler(this))
    }
}
