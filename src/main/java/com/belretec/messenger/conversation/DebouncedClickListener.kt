/*
 * Base click listener that runs onDebouncedClick only when Throttle.tryAcquire(clickTime) returns
 * true; onClick is final.
 */
package com.belretec.messenger.conversation

import android.view.View

abstract class DebouncedClickListener(private val clickTime: Long) : View.OnClickListener {
    abstract fun onDebouncedClick(v: View)
    
    final override fun onClick(v: View) {
        if (Throttle.tryAcquire(clickTime)) {
            onDebouncedClick(v)
        }
    }
}
