/*
 * Builds the search articles binding from the view returned by the fragment's getContainerChild.
 */
package com.belretec.messenger.conversation

class FragmentStateMapper : (BaseFragment) -> SearchArticlesBinding {
    override fun invoke(fragment: BaseFragment): SearchArticlesBinding {
        return SearchArticlesBinding.bind(fragment.getContainerChild())
    }
}
