package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction1

class BoardItemBinder(private val boardItem: BoardItem, private val clickHandler: () -> Unit) : BindableItem<DixaItemShowMoreBulletinBoardBinding>(boardItem) {
    private val bindingFunction: KFunction1<View, DixaItemShowMoreBulletinBoardBinding> = DixaItemShowMoreBulletinBoardBinding::bind

    override fun getBindingInflater(): (View) -> DixaItemShowMoreBulletinBoardBinding {
        return bindingFunction
    }

    override fun getLayoutId(): Int {
        return R.layout.dixa_item_show_more_bulletin_board
    }

    override fun bind(binding: DixaItemShowMoreBulletinBoardBinding) {
        val boardItem = boardItem
        // Content items leave the button text unchanged, but all items get the click listener.
        if (boardItem !is BoardItem.Content) {
            if (boardItem == BoardItem.Header) {
                // Header shows the "show less" label, since the list is already expanded.
                binding.showMore.text = ViewBindingUtils.getString(binding, R.string.dixa_bulletin_board_show_less)
            } else if (boardItem is BoardItem.ShowMore) {
                // ShowMore shows the hidden count, for example 3 extra items gives "3" in the
                // label.
                binding.showMore.text = ViewBindingUtils.getFormattedString(
                    binding,
                    R.string.dixa_bulletin_board_show_more,
                    boardItem.exceededItems.toString()
                )
            }
        }
        // Debounced so rapid taps do not fire the handler twice.
        setDebouncedClickListener(binding.constraintLayout) { clickHandler() }
    }
}
