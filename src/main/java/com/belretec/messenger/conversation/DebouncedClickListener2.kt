/*
 * Wraps a plain click lambda in a DebouncedClickListener built with 350, forwarding each debounced
 * click.
 */
package com.belretec.messenger.conversation

import android.view.View

class DebouncedClickListener2 internal constructor(private val onClick: (View) -> Unit) : DebouncedClickListener(350) {
    override fun onDebouncedClick(v: View) {
        onClick(v)
    }
}
