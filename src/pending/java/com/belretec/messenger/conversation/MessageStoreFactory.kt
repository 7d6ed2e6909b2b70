package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding

/**
 * Each invocation builds a new adapter, so no diff state is shared between callers.
 */
public object MessageStoreFactory : Function0<DiffAdapter<Message, BindingViewHolder<out ViewBinding>>> {
  override operator fun invoke(): DiffAdapter<Message, BindingViewHolder<out ViewBinding>> = DiffAdapter(ChatFragment.MessageDiffCallback())
}
