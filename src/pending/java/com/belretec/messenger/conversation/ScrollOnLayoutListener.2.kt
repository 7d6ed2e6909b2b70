/*
 * One-shot listener: on the first layout change it unregisters itself, then posts a scroll to the
 * bottom so the scroll runs after the current layout pass.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollOnLayoutListener(private val scrollView: NestedScrollView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        scrollView.post(ScrollToBottomRunnable(scrollView))
    }
}
