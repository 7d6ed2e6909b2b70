/*
 * Binds a BoardCategory to a title row. The category's expanded flag chooses a bold title with a
 * minus icon, or a regular title with a plus icon, and each bind attaches a debounced click
 * listener to the root view.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class BoardItem2(category: BoardCategory, val clickHandler: (String) -> Unit, private val indent: Int) : BindableItem<BoardCategory, ItemTitleBinding>(category) {

    override val layoutId: Int
        get() = R.layout.dixa_board_item

    override val bindingInflater: (View) -> ItemTitleBinding = ItemTitleBinding::bind

    override fun bindViews(binding: ItemTitleBinding) {
        with(binding) {
            textViewItemTitle.text = data.title
            textViewItemTitle.typeface = if (data.isExpanded) TypefaceProvider.bold() else TypefaceProvider.regular()

            // The indent comes from the constructor, so rows at different depths share this one
            // binding.
            textViewItemTitle.setScaledPaddingStart(indent)

            imageView.setImageResource(if (data.isExpanded) R.drawable.ic_dixa_minus else R.drawable.ic_dixa_plus)
            root.setDebouncedClickListener(ClickHandler(this@BoardItem2))
        }
    }

}
