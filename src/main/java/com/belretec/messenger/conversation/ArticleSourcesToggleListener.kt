/*
 * Toggles the sources list open or closed and turns the arrow half a turn over the same 300 ms.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.core.view.isVisible

internal class ArticleSourcesToggleListener(
    private val binding: ArticleSourcesBinding
) : (View) -> Unit {

    override fun invoke(view: View) = with(binding) {
        if (articleSourcesList.isVisible) {
            articleSourcesList.collapse(300L)
        } else {
            articleSourcesList.expandWithTransition()
        }
        // Rotating by, rather than to, 180 degrees flips the arrow from its current angle on each
        // toggle.
        arrow.animate()
            .rotationBy(180f)
            .setDuration(300L)
            .start()
    }
}
