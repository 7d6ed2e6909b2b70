/*
 * Runnable that scrolls the view to a y equal to its own bottom edge in parent coordinates.
 */
package com.belretec.messenger.conversation

import androidx.core.widget.NestedScrollView

internal class ScrollToBottomRunnable(private val scrollView: NestedScrollView) : Runnable {

    override fun run() {
        scrollView.scrollTo(0, scrollView.bottom)
    }
}
