/*
 * Creates a SearchArticlesBinding over the fragment's existing container child view, without
 * inflating a new layout.
 */
package com.belretec.messenger.conversation

internal class FragmentStateMapper : (BaseFragment) -> SearchArticlesBinding {

    override fun invoke(fragment: BaseFragment): SearchArticlesBinding {
        return SearchArticlesBinding.bind(fragment.containerChild)
    }
}
