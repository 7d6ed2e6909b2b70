/*
 * One-shot layout listener. On the first layout change of the view it is attached to, it detaches
 * itself and sets the recycler's top padding to the toolbar root's height, keeping the other three
 * paddings.
 */
package com.belretec.messenger.conversation

internal class RecyclerPaddingListener
internal constructor(private val recyclerView: androidx.recyclerview.widget.RecyclerView,
                     private val heightProvider: com.belretec.messenger.conversation.SearchArticlesBinding) : android.view.View.OnLayoutChangeListener {

    override fun onLayoutChange(view: android.view.View, left: Int, top: Int,
                                right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {
        // Removing the listener first makes it run once. Waiting for layout matters because a view
        // reports height 0 until it is laid out.
        view.removeOnLayoutChangeListener(this)
        this.recyclerView.setPadding(this.recyclerView.paddingLeft, this.heightProvider
            .toolbar.root.height,
            this.recyclerView.paddingRight, this.recyclerView.paddingBottom)
    }
}
