/*
 * Sets the list's top padding to the toolbar height after the toolbar's first layout, so content
 * starts below it. The other padding stays unchanged.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ToolbarLayoutChangeListener(
    private val recyclerView: RecyclerView,
    private val binding: SearchArticlesBinding
) : View.OnLayoutChangeListener {
    public override fun onLayoutChange(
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
        // Removing itself first makes this one-shot, so later layouts, including one caused by the
        // padding change, don't run it again.
        view.removeOnLayoutChangeListener(this)
        // Push the list content below the toolbar once its height is known
        val recyclerView = this.recyclerView
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            this.binding.toolbar.root.height,
            this.recyclerView.paddingRight,
            this.recyclerView.paddingBottom
        )
    }
}
