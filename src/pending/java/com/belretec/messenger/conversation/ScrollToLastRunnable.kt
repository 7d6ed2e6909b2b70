/*
 * Scrolls the chat list to its last message when run.
 */
package com.belretec.messenger.conversation

import androidx.recyclerview.widget.RecyclerView

public class ScrollToLastRunnable(
  private val owner: ChatFragment,
) : Runnable {
  override fun run() {
    val messages = owner.getMessageAdapter().currentList
    val itemsLastIndex = messages.lastIndex
    // An empty list has lastIndex -1, which equals NO_POSITION, so nothing is scrolled.
    if (itemsLastIndex == RecyclerView.NO_POSITION) return
    val recyclerView = owner.getBinding().recyclerViewChat
    recyclerView.scrollToPosition(itemsLastIndex)
  }
}
