/*
 * Extension helpers for click handling: one routes clicks through a DebouncedClickListener built
 * with 200L, the other forwards every click directly.
 */
package com.belretec.messenger.conversation

import android.view.View

fun View.setDebouncedClickListener(clickListener: (view: View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener(200L) {
        override fun onDebouncedClick(v: View) {
            clickListener(v)
        }
    })
}

fun View.setClickListener(clickListener: (view: View) -> Unit) {
    setOnClickListener {
        clickListener(it)
    }
}
