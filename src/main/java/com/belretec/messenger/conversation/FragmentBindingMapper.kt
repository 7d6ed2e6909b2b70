/*
 * Creates a ChatBinding by binding the fragment's containerChild view.
 */
package com.belretec.messenger.conversation

internal class FragmentBindingMapper : Function1<ChatFragment, ChatBinding> {
  override operator fun invoke(
    fragment: ChatFragment,
  ): ChatBinding = ChatBinding.bind(fragment.containerChild)
}
