/*
 * Binds the fragment's container child view as a topics overview binding.
 */
package com.belretec.messenger.conversation

class FragmentBindingFactory : (BaseFragment) -> TopicsOverviewBinding {
    override fun invoke(fragment: BaseFragment): TopicsOverviewBinding {
        return TopicsOverviewBinding.bind(fragment.getContainerChild())
    }
}
