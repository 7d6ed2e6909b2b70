/*
 * Click listener that shows the host fragment's popup menu and does nothing while that menu is
 * null.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class PopupMenuClickHandler (
    private val host: ChatFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        host.popupMenu?.show()
    }
}
