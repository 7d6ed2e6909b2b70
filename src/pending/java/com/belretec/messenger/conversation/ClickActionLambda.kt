/*
 * Forwards a view click to the holder's listener with the holder's value, and does nothing when
 * the value is null.
 */
package com.belretec.messenger.conversation

import android.view.View

private class ClickActionLambda(private val holder: ClickableValueItem) : (View) -> Unit {
    override fun invoke(view: View) {
        val listener = holder.listener
        holder.value?.let { listener.onValueClick(it) }
    }
}
