package com.belretec.messenger.conversation

/**
 * Binds to the fragment's existing content view and inflates nothing new.
 */
public class FragmentBindingMapper : Function1<BaseFragment, ChatBinding> {
  override operator fun invoke(
    fragment: BaseFragment,
  ): ChatBinding = ChatBinding.bind(fragment.getContentView())
}
