package com.belretec.messenger.conversation

import android.view.View

/**
 * The expand button of a long message: the input takes the whole screen, or gives it back to the
 * conversation (a hidden divider means the input is expanded).
 */
internal class ExpandCollapseClickHandler(private val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only GONE selects showExpandedChat. INVISIBLE is handled like VISIBLE.
        if (fragment.binding.viewHasFocusDivider.visibility == View.GONE) {
            fragment.showExpandedChat()
        } else {
            fragment.showCollapsedChat()
        }
    }
}
