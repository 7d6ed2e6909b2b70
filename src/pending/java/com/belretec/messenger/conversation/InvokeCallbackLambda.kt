/*
 * Click listener that ignores the clicked view and runs the owner's clickHandler.
 */
package com.belretec.messenger.conversation

import android.view.View

class InvokeCallbackLambda(private val owner: BoardItemBinder) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.clickHandler.invoke()
    }
}
