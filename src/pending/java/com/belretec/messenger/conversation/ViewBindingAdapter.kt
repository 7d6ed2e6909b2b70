package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding

/**
 * An Adapter class with view binding and layout definition
 * done in the adapter's ListItem with the help of ViewBinding.
 */
open class ViewBindingAdapter<T : Any> :
    PagingDataAdapter<ListItem<T, ViewBinding>, BindingViewHolder>(ItemDiffCallback()) {

    /**
     * Defines item view type by the ListItem.
     */
    final override fun getItemViewType(position: Int): Int {
        // Item view types come from the items themselves, so two item kinds that share a type must
        // also share a layout.
        return getItem(position)!!.getItemViewType()
    }

    /**
     * Inflates XML layout resource for itemViewType from the corresponding ListItem.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The adapter has no view-type-to-layout table, so it finds the first loaded item with
        // this view type and uses its layout. This throws if none is in the current snapshot.
        val listItem = snapshot().items.find { it.getItemViewType() == viewType }
        return BindingViewHolder(listItem!!.getLayoutId().let { layoutInflater.inflate(it, parent, false) })
    }

    /**
     * Binds ViewBinding for the ListItem to itemViewHolder.
     */
    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Placeholder items are null, so this throws if placeholders are enabled.
        getItem(position)!!.bindView(holder.itemView)
    }

    /**
     * Calls ListItem#bindWithPayload with the first payload
     * and ListItem#bindView for empty payloads.
     */
    final override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // A non-empty payload list means a partial rebind, and only the first payload is applied.
        when {
            payloads.isNotEmpty() -> {
                // Null items are skipped here, unlike in the full bind below.
                payloads.firstOrNull()?.let { payload ->
                    getItem(position)?.bindWithPayload(payload, holder.itemView)
                }
            }

            else -> {
                getItem(position)!!.bindView(holder.itemView)
            }
        }
    }
}
