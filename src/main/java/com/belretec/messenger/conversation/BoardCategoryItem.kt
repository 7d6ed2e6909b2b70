/*
 * Binds one knowledge-base category row: title text, bold typeface and minus icon when expanded,
 * regular typeface and plus icon when collapsed, and a start padding from the constructor.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class BoardCategoryItem(
    category: KnowledgeBaseCategoryWithArticles,
    private val clickHandler: (String) -> Unit,
    private val startMargin: Int
) : BindableItem<KnowledgeBaseCategoryWithArticles, ItemTitleBinding>(category) {

    override val layoutId = R.layout.dixa_board_item
    override val bindingInflater: (View) -> ItemTitleBinding = ItemTitleBinding::bind

    override fun bindViews(binding: ItemTitleBinding) {
        with(binding) {
            textViewItemTitle.text = data.title
            textViewItemTitle.typeface =
                if (data.isExpanded) TypefaceProvider.bold() else TypefaceProvider.regular()

            textViewItemTitle.setScaledPaddingStart(startMargin)

            imageView.setImageResource(
                if (data.isExpanded) R.drawable.ic_dixa_minus else R.drawable.ic_dixa_plus
            )

            // Clicks pass the category id, not its title, to the handler; the row itself does not
            // change its expanded state here.
            root.setDebouncedClickListener {
                clickHandler.invoke(data.id)
            }
        }
    }


}
