/*
 * Builds the screen's view binding by binding whatever view the fragment's getContent returns.
 */
package com.belretec.messenger.conversation

internal class BindingFactory : (BaseBindingFragment<*>) -> PreviousConversationsBinding {
    override fun invoke(fragment: BaseBindingFragment<*>): PreviousConversationsBinding {
        return PreviousConversationsBinding.bind(fragment.getContent())
    }
}
