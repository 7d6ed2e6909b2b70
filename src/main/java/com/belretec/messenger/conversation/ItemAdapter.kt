/*
 * Paging adapter for BindableItem rows in which each item picks its own view type and layout and
 * binds itself into a plain BindingViewHolder.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding

open class ItemAdapter<T> :
    PagingDataAdapter<BindableItem<out T, out ViewBinding>, BindingViewHolder>(KnowledgeItemDiffCallback()) {

    final override fun getItemViewType(position: Int): Int {
        // Relies on no null placeholders at bound positions, since !! throws on a null item.
        return getItem(position)!!.itemViewType
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The layout is found by searching the loaded snapshot for any item with this view type,
        // so items sharing a view type must share a layout, and !! throws if no loaded item has
        // it.
        val layoutId =
            snapshot().items.firstOrNull { it.itemViewType == viewType }!!.layoutId
        val view = layoutInflater.inflate(layoutId, parent, false)
        return BindingViewHolder(view)
    }

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        getItem(position)!!.bindView(holder.itemView)
    }

    final override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            getItem(position)!!.bindView(holder.itemView)
        } else {
            // Only the first payload is applied and the rest are ignored; with the default
            // bindWithPayload this re-creates the binding without rebinding views.
            val payload = payloads.firstOrNull()
            if (payload != null) {
                val item = getItem(position)
                if (item != null) {
                    item.bindWithPayload(payload, holder.itemView)
                }
            }
        }
    }
}
