/*
 * Wraps one data value for a RecyclerView row and binds it to a ViewBinding: bindView builds the
 * binding from the row view, stores it and hands it to bindViews, and unbind drops it.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

abstract class BindableItem<T, VB : ViewBinding>(
    var data: T
) {
    abstract val bindingInflater: (View) -> VB

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * The view type defaults to the layout resource, so items with different layouts get distinct
     * view types.
     */
    open val itemViewType: Int
        get() = layoutId

    var binding: VB? = null

    abstract fun bindViews(binding: VB)

    // Partial update: only re-creates the binding, the views are not bound again
    open fun bindWithPayload(payload: Any, view: View) {
        binding = bindingInflater.invoke(view)
    }

    open fun bindView(view: View) {
        val newBinding = bindingInflater.invoke(view)
        binding = newBinding
        bindViews(newBinding)
    }

    open fun unbind() {
        binding = null
    }
}
