/*
 * Gives a view binding property the fragment's view lifecycle owner, not the fragment itself, as
 * its lifecycle owner.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.ui.viewbinding.ViewBindingProperty

internal class FragmentViewBindingProperty<in F : BaseFragment<*>, T : ViewBinding>(
    viewBinder: (F) -> T
) : ViewBindingProperty<F, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}
