package com.belretec.messenger.conversation

class BindingFactory : (BaseBindingFragment<*>) -> DixaFragmentPreviousConversationsBinding {
    override fun invoke(fragment: BaseBindingFragment<*>): DixaFragmentPreviousConversationsBinding {
        // Binds to the container child, so it needs the fragment's view to exist.
        return DixaFragmentPreviousConversationsBinding.bind(fragment.getContainerChild())
    }
}
