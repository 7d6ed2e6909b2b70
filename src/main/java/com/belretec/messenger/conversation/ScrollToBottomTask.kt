/*
 * Scrolls the view to x zero and to y equal to its bottom value.
 */
package com.belretec.messenger.conversation

import androidx.core.widget.NestedScrollView

internal class ScrollToBottomTask(private val view: NestedScrollView) : Runnable {
    override fun run() {
        view.scrollTo(0, view.bottom)
    }
}
