/*
 * Creates a new DiffAdapter of chat messages, compared with the fragment's MessageDiffCallback, on
 * every call.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding

internal object MessageStoreFactory : Function0<DiffAdapter<ChatMessage>> {
  override operator fun invoke(): DiffAdapter<ChatMessage> = DiffAdapter(ChatFragment.Companion.MessageDiffCallback())
}
