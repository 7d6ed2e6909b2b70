/*
 * Binds the front page's views from the given fragment's container child view.
 */
package com.belretec.messenger.conversation

internal class FrontPageBindingMapper : Function1<BaseFragment<*>, FrontPageBinding> {
    override fun invoke(fragment: BaseFragment<*>): FrontPageBinding {
        return FrontPageBinding.bind(fragment.containerChild)
    }
}
