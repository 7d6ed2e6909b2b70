/*
 * Forwards a view click to the holder's click handler, passing the holder's data.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ActionClickLambda(private val holder: SentFileItem) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.clickHandler.invoke(holder.data)
    }
}
