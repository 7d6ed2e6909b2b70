/*
 * Click listener that passes the sent image item's message to that item's click handler and
 * ignores the clicked view.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ViewClickHandler(private val owner: SentImageItem) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.clickHandler.invoke(owner.message)
    }
}
