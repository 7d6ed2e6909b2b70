package com.belretec.messenger.conversation

import com.belretec.messenger.R

class BoardCategoryItem(
    category: KnowledgeBaseCategoryWithArticles,
    private val clickHandler: (String) -> Unit,
    private val startMargin: Int
) : BindableItem<KnowledgeBaseCategoryWithArticles, DixaBoardItemBinding>(category) {

    override val layoutId = R.layout.dixa_board_item
    override val bindingInflater = DixaBoardItemBinding::bind

    /**
     * Font and icon both follow isExpanded: an expanded category shows a bold title and a minus
     * icon, a collapsed one regular text and a plus.
     */
    override fun bindViews(binding: DixaBoardItemBinding) {
        with(binding) {
            titleLabel.text = data.title
            titleLabel.typeface =
                if (data.isExpanded) BoardFonts.bold() else BoardFonts.regular()

            // The start margin is scaled before use, so nested categories can indent by a passed
            // margin.
            setScaledPaddingStart(titleLabel, startMargin)

            iconView.setImageResource(
                if (data.isExpanded) R.drawable.ic_dixa_minus else R.drawable.ic_dixa_plus
            )

            // Only the category id is passed, and the debounce keeps a quick double tap from
            // toggling twice.
            root.applyDebouncedClickListener {
                clickHandler.invoke(data.categoryId)
            }
        }
    }


}
