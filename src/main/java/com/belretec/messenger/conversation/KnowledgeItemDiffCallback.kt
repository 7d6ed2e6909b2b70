/*
 * Lets DiffUtil compare bindable items by their wrapped data: identity decides same item, equality
 * decides same content.
 */
package com.belretec.messenger.conversation

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

class KnowledgeItemDiffCallback<T> :
    DiffUtil.ItemCallback<BindableItem<out T, out ViewBinding>>() {
    /**
     * Reference check: an equal but newly built data object counts as a new item.
     */
    override fun areItemsTheSame(
        oldItem: BindableItem<out T, out ViewBinding>,
        newItem: BindableItem<out T, out ViewBinding>,
    ): Boolean = oldItem.data === newItem.data

    override fun areContentsTheSame(
        oldItem: BindableItem<out T, out ViewBinding>,
        newItem: BindableItem<out T, out ViewBinding>,
    ): Boolean {
        return oldItem.data == newItem.data
    }
}
