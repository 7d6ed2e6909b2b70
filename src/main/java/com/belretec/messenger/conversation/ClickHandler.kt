/*
 * Click callback that ignores the clicked view and passes the owner's BoardCategory id to the
 * owner's click handler.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ClickHandler(private val owner: BoardItem2) : (View) -> Unit by {
    owner.clickHandler((owner.data as BoardCategory).id)
}
