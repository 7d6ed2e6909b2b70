/*
 * Extension helpers that wrap a binder in a view binding property: FragmentViewBindingProperty for
 * BaseFragment subclasses and BottomSheetViewBindingProperty for BaseBindingFragment subclasses.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import com.belretec.messenger.ui.viewbinding.ViewBindingProperty

internal fun <F : BaseFragment<*>, T : ViewBinding> F.viewBindingFragment(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> {
    return FragmentViewBindingProperty(viewBinder)
}

internal fun <F : BaseBindingFragment<*>, T : ViewBinding> F.viewBindingScreen(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> {
    return BottomSheetViewBindingProperty(viewBinder)
}
