/*
 * A list row that shows a board item's title and, on a debounced click of its content area, calls
 * clickHandler with that same item.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class BulletBoardItem(
    private val bulletInBoardItem: BoardItem.BoardItems,
    private val clickHandler: (BoardItem.BoardItems) -> Unit,
) : BindableItem<BoardItem.BoardItems, ItemTitleBinding>(bulletInBoardItem) {
    override val bindingInflater: (View) -> ItemTitleBinding =
        ItemTitleBinding::bind
    override val layoutId: Int =
        R.layout.dixa_board_item

    override fun bindViews(binding: ItemTitleBinding) {
        binding.textViewItemTitle.text = bulletInBoardItem.title
        binding.contentLayout.setDebouncedClickListener {
            clickHandler(bulletInBoardItem)
        }
    }
}
