package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class BulletBoardItem(
    private val bulletInBoardItem: BoardItem.Content,
    private val clickHandler: (BoardItem.Content) -> Unit,
) : BindableItem<BoardItem.Content, DixaBoardItemBinding>(bulletInBoardItem) {
    override val bindingInflater: (View) -> DixaBoardItemBinding =
        DixaBoardItemBinding::bind
    override val layoutId: Int =
        R.layout.dixa_board_item

    override fun bind(binding: DixaBoardItemBinding) {
        binding.titleLabel.text = bulletInBoardItem.title
        // The debounced listener stops a quick double tap from calling the handler twice for the
        // same item.
        binding.constraintLayout.setDebouncedClickListener {
            clickHandler(bulletInBoardItem)
        }
    }
}
