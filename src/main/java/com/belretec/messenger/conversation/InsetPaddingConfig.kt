package com.belretec.messenger.conversation

import android.view.View
import dev.chrisbanes.insetter.applyInsetter

/**
 * Handle insets for the bottom navigation bar
 */
fun handleBottomNavigationInsets(bottomNav: View) {
    bottomNav.applyInsetter {
        type(navigationBars = true) {
            // Adds navigation bar insets to the vertical padding, which includes the top as well
            // as the bottom.
            padding(vertical = true)
        }
    }
}
