/*
 * Base for bottom-sheet dialog fragments. It inflates each subclass layout inside a shared base
 * layout, gives access to the first child of that container, and offers a LiveData observer helper
 * tied to the view lifecycle.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.lifecycle.LiveData
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class BaseBindingFragment<T : BaseViewModel>(
    @LayoutRes private val layoutId: Int
) : BottomSheetDialogFragment(), Readiness {

    abstract val viewModel: T

    /**
     * This is final, so every subclass gets the base wrapper: layoutId is inflated and attached
     * into mainContainer, and the base root becomes the fragment view.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseLayout = BaseFragmentBinding.inflate(inflater, container)
        inflater.inflate(layoutId, baseLayout.mainContainer, true)
        return baseLayout.root
    }

    /**
     * Call this only after onCreateView, since requireView throws before then; first() also throws
     * if the container has no children.
     */
    fun getContent(): View {
        val container = requireView().findViewById<ViewGroup>(R.id.baseFragmentContainer)!!
        return container.children.first()
    }

    /**
     * Observing with viewLifecycleOwner ends the subscription when the view is destroyed, even if
     * the fragment stays alive.
     */
    protected fun <V> subscribe(data: LiveData<V>, subscribeAction: (V) -> Unit) {
        data.observe(viewLifecycleOwner, LiveDataObserver(subscribeAction))
    }

    final override fun isReady(): Boolean {
        return false;
    }
}
