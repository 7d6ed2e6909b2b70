/*
 * Click listener passing the BulletBoardItem's item to its clickHandler, ignoring the view.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ClickAction(private val owner: BulletBoardItem) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.clickHandler.invoke(owner.item)
    }
}
