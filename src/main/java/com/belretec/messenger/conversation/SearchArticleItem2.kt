/*
 * A list row that shows an article summary's title as linkified HTML, capped at three lines. It
 * has an optional top divider and a forward-arrow icon. Tapping the row passes the article id to
 * clickHandler, with debouncing against repeated taps.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class SearchArticleItem2(
    searchArticle: ArticleSummary,
    private val showDivider: Boolean = false,
    private val clickHandler: (String) -> Unit,
    private val textStyle: Int = 0
) : BindableItem<ArticleSummary, ItemTitleBinding>(searchArticle) {
    override val bindingInflater: (View) -> ItemTitleBinding = ItemTitleBinding::bind

    override val layoutId: Int = R.layout.dixa_board_item

    override fun bindViews(binding: ItemTitleBinding) {
        with(binding.textViewItemTitle) {
            text = TextLinkify.linkifyHtml(data.title)
            maxLines = 3
            // Null restores the view's default typeface.
            typeface = null
            setScaledPaddingStart(textStyle)
        }
        with(binding) {
            viewTopDivider.setVisible(showDivider)
            imageView.setImageResource(R.drawable.ic_dixa_arrow_front)
            root.setDebouncedClickListener {
                clickHandler.invoke(data.articleId)
            }
        }
    }
}
