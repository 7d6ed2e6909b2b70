/*
 * Binds the topics overview layout to the fragment's container child view.
 */
package com.belretec.messenger.conversation

class FragmentMapper : (BaseFragment) -> TopicsOverviewBinding {

    override fun invoke(fragment: BaseFragment): TopicsOverviewBinding =
        TopicsOverviewBinding.bind(fragment.containerChild)
}
