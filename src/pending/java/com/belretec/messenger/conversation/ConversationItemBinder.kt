package com.belretec.messenger.conversation

import android.view.View

/**
 * Stateless, so one shared instance binds every conversation item view.
 */
private object ConversationItemBinder : (View) -> DixaConversationsItemBinding {
  override fun invoke(view: View) = DixaConversationsItemBinding.bind(view)
}
