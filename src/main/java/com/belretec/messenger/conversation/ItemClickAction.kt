/*
 * On any click, hands the owner's data to the owner's clickHandler.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ItemClickAction(private val owner: SentMessageItem) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.clickHandler.invoke(owner.data)
    }
}
