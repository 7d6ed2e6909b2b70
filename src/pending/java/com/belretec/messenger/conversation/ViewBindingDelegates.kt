package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import com.belretec.messenger.ui.viewbinding.ViewBindingProperty

fun <F : BaseFragment<*>, T : ViewBinding> BaseFragment<*>.viewBindingFragment(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> {
    // The fragment variant returns a FragmentViewBindingProperty that runs the given binder.
    return FragmentViewBindingProperty(viewBinder)
}

fun <F : BaseBindingFragment<*>, T : ViewBinding> BaseBindingFragment<*>.viewBindingScreen(
    viewBinder: (F) -> T
): ViewBindingProperty<F, T> {
    // The screen variant returns a BottomSheetViewBindingProperty that runs the given binder.
    return BottomSheetViewBindingProperty(viewBinder)
}
