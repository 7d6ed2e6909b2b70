package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

internal class DiffAdapter<T> constructor(
    diffUtilCallback: DiffUtil.ItemCallback<BindableItem<out T, out ViewBinding>> = KnowledgeItemDiffCallback(),
) : ListAdapter<BindableItem<out T, out ViewBinding>, BindingViewHolder>(diffUtilCallback) {

    /**
     * The item's own view type is used, so that the matching layout
     * can be inflated in onCreateViewHolder
     */
    override fun getItemViewType(position: Int) = getItem(position).itemViewType

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Any item with this view type can supply the layout; throws if none is in the current
        // list.
        val item = currentList.firstOrNull { it.itemViewType == viewType }!!
        val viewBinding = inflater.inflate(item.layoutId, parent, false)

        return BindingViewHolder(viewBinding)
    }

    /**
     * The viewHolder already has the correct layout, so the content is
     * bound using the bindView function of the actual item in the current position
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // The item is kept in the tag so onViewRecycled can unbind it.
        holder.itemView.tag = item
        item.bindView(holder.itemView)
    }

    public override fun onViewRecycled(holder: BindingViewHolder) {
        // A holder that was never bound has no item tag, so nothing is unbound.
        val recycledItem: BindableItem<*, *>? = holder.itemView.tag as? BindableItem<*, *>

        recycledItem?.unbind()
        super.onViewRecycled(holder)
    }

    /**
     * With payloads, only the first one is bound to the item in the current position
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        when {
            // No payloads means a full rebind of the item.
            payloads.isEmpty() -> onBindViewHolder(holder, position)

            else -> payloads.firstOrNull()?.let { payload ->
                val item = getItem(position)
                // Refreshed here too, so recycling unbinds the item bound last.
                holder.itemView.tag = item
                item.bindWithPayload(payload, holder.itemView)
            }
        }
    }
}
