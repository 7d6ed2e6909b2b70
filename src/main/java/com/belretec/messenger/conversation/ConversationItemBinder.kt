/*
 * Wraps ConversationListItemBinding.bind as a (View) -> binding function, so it can be passed
 * wherever such a factory is expected.
 */
package com.belretec.messenger.conversation

import android.view.View

internal object ConversationItemBinder : (View) -> ConversationListItemBinding {
  override fun invoke(view: View) = ConversationListItemBinding.bind(view)
}
