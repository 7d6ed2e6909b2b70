package com.belretec.messenger.conversation

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.belretec.messenger.R

/**
 * Menu option row; a null click handler renders the option disabled and not clickable.
 */
internal class ChatMenuOptionItem(
    item: ChatOption,
    val onOptionClick: ((String) -> Unit)?,
    private val matchParent: Boolean
) : BindableItem<ChatOption, MessageCardBinding>(item) {

    override val layoutId: Int = R.layout.dixa_item_chat_menu_option
    override val bindingInflater = MenuOptionBinder

    override fun bindViews(binding: MessageCardBinding) {
        with(binding) {
            messageText.text = data.label
            // Set on every bind because recycled views may carry the other width.
            root.layoutParams.width = if (matchParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

            // Styling is applied to the currently held binding
            this@ChatMenuOptionItem.binding?.let { b ->
                val clickable = onOptionClick != null

                b.card.isEnabled = clickable
                // The selected option stays fully opaque while other non-clickable options show
                // half transparent.
                b.card.alpha = if (clickable || data.type == ChatOption.Type.Selected)
                    ResourcesCompat.getFloat(b.root.resources, R.dimen.dixa_opacity_opaque)
                else
                    ResourcesCompat.getFloat(b.root.resources, R.dimen.dixa_opacity_half_transparent)

                if (clickable) {
                    // Listener attached only when clickable, so a recycled view can keep an
                    // earlier listener.
                    b.card.setDebouncedClickListener(AttachmentClickListener(this@ChatMenuOptionItem))
                }
                // The selected option gets inverted black background with white text; other types
                // get the layout's white card and midnight blue text back.
                if (data.type == ChatOption.Type.Selected) {
                    b.card.setCardBackgroundColor(b.getColor(R.color.dixa_black))
                    b.messageText.setTextColor(b.getColor(R.color.dixa_white))
                } else {
                    b.card.setCardBackgroundColor(b.getColor(R.color.dixa_white))
                    b.messageText.setTextColor(b.getColor(R.color.dixa_midnight_blue))
                }
            }
        }
    }
}
