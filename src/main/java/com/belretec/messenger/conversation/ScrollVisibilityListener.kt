/*
 * Decides whether a UI element tied to a list should be shown while the list scrolls. Within the
 * first two positions it always reports visible. Further down, it sums scroll distance only in the
 * direction that would flip the current state, reports the flip once that sum has passed 30
 * pixels, and then resets the sum.
 */
package com.belretec.messenger.conversation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollVisibilityListener(private val onVisibilityChange: (Boolean) -> Unit) :
    RecyclerView.OnScrollListener() {
    private var isVisible = true
    private var accumulatedDy = 0
    private val visibilityThreshold = 2

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Throws if the list uses any layout manager other than LinearLayoutManager or one of its
        // subclasses.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (firstVisibleItemPosition < visibilityThreshold) {
            if (!isVisible) {
                isVisible = true
                onVisibilityChange(true)
            }
            return
        }

        // Toggle visibility once enough scroll distance has built up in one direction
        when {
            accumulatedDy > 30 && isVisible -> {
                isVisible = false
                onVisibilityChange(false)
                accumulatedDy = 0
            }

            accumulatedDy < -30 && !isVisible -> {
                isVisible = true
                onVisibilityChange(true)
                accumulatedDy = 0
            }

            (isVisible && dy > 0) || (!isVisible && dy < 0) -> {
                accumulatedDy += dy
            }
        }
    }
}
