/*
 * Click callback that ignores the view and only refreshes the ArticleFragment toolbar state.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ViewClickAction2(private val fragment: ArticleFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.updateToolbarState()
    }

}
