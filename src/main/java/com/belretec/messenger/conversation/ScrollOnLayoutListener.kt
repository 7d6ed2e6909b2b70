/*
 * After the observed view's next layout change, scrolls a NestedScrollView to its bottom, then
 * stops listening.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollOnLayoutListener(private val scrollView: NestedScrollView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this fire only once, and post runs the scroll after the
        // current layout pass.
        view.removeOnLayoutChangeListener(this)
        scrollView.post(ScrollToBottomTask(scrollView))
    }
}
