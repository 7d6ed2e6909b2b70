/*
 * Binds a bulletin board "show more" row, where the label depends on the kind of board item and a
 * debounced tap on the container runs the supplied click handler.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class BoardItemBinder(private val boardItem: BoardItem, private val clickHandler: () -> Unit) : BindableItem<BoardItem, ShowMoreBinding>(boardItem) {
    override val bindingInflater: (View) -> ShowMoreBinding = ShowMoreBinding::bind

    override val layoutId: Int = R.layout.dixa_item_show_more_bulletin_board

    override fun bindViews(binding: ShowMoreBinding) {
        val boardItem = boardItem
        // BoardItems entries leave the label unchanged; Header shows the show-less text, and
        // ShowMore formats the show-more text with its exceededItems count, e.g. "3".
        if (boardItem !is BoardItem.BoardItems) {
            if (boardItem == BoardItem.Header) {
                binding.showMore.text = binding.getString(R.string.dixa_bulletin_board_show_less)
            } else if (boardItem is BoardItem.ShowMore) {
                binding.showMore.text = binding.getFormattedString(
                    R.string.dixa_bulletin_board_show_more,
                    boardItem.exceededItems.toString()
                )
            }
        }
        binding.container.setDebouncedClickListener { clickHandler() }
    }
}
