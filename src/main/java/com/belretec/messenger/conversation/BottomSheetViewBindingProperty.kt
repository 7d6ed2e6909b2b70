/*
 * Makes the fragment's view lifecycle owner, not the fragment itself, the lifecycle that the base
 * view-binding property works against.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.ui.viewbinding.ViewBindingProperty

internal class BottomSheetViewBindingProperty<F : BaseBindingFragment<*>, T : ViewBinding>(
   viewBinder: (F) -> T
) : ViewBindingProperty<F, T>(viewBinder) {
   override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
      return thisRef.viewLifecycleOwner;
   }
}
