/*
 * Click handler that passes the holder's category id to its click handler. The holder's data must
 * be a BoardCategory, or the cast throws.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ToolbarOpenDetailsClick(
   private val owner: ShowMoreViewHolder
) : Function1<View, Unit> {
   override fun invoke(view: View) {
      val clickHandler = owner.clickHandler;
      clickHandler.invoke((owner.data as BoardCategory).id);
   }
}
