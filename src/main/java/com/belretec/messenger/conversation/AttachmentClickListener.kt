/*
 * Click handler that passes the id of the item's ChatOption data to onOptionClick, when set.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class AttachmentClickListener(private val item: ChatMenuOptionItem) : (View) -> Unit {

    override fun invoke(v: View) {
        item.onOptionClick?.invoke((item.data as ChatOption).id)
    }
}
