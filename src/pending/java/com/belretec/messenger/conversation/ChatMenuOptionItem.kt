package com.belretec.messenger.conversation

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.belretec.messenger.R

/**
 * Menu option row; a null click handler renders the option disabled and not clickable.
 */
class ChatMenuOptionItem(
    item: ChatOption,
    private val onOptionClick: ((String) -> Unit)?,
    private val matchParent: Boolean
) : BindableItem<ChatOption, DixaItemChatMenuOptionBinding>(item) {

    override fun getLayoutId(): Int = R.layout.dixa_item_chat_menu_option
    override fun getBindingInflater() = MenuOptionBinder

    override fun bind(binding: DixaItemChatMenuOptionBinding) {
        with(binding) {
            messageText.text = data.label
            // Set on every bind because recycled views may carry the other width.
            root.layoutParams.width = if (matchParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

            // Styling is applied to the currently held binding
            getBinding()?.let { b ->
                val clickable = onOptionClick != null

                b.cardViewMessage.isEnabled = clickable
                // Disabled-type options stay fully opaque while other non-clickable options show
                // half transparent.
                b.cardViewMessage.alpha = if (clickable || data.type == ChatOption.Type.DISABLED)
                    ResourcesCompat.getFloat(b.root.resources, R.dimen.dixa_opacity_opaque)
                else
                    ResourcesCompat.getFloat(b.root.resources, R.dimen.dixa_opacity_half_transparent)

                if (clickable) {
                    // Listener attached only when clickable, so a recycled view can keep an
                    // earlier listener.
                    setDebouncedClickListener(b.cardViewMessage, AttachmentClickListener(this@ChatMenuOptionItem))
                }
                // Disabled-type options get inverted black background with white text; other types
                // never reset these colors.
                if (data.type == ChatOption.Type.DISABLED) {
                    b.cardViewMessage.setCardBackgroundColor(resolveColor(b, R.color.dixa_black))
                    b.messageText.setTextColor(resolveColor(b, R.color.dixa_white))
                }
            }
        }
    }
}
