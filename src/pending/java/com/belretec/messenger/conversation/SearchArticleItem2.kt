package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction

internal class SearchArticleItem2(
    searchArticle: ArticleSummary,
    private val showDivider: Boolean = false,
    private val clickHandler: (String) -> Unit,
    private val textStyle: Int = 0
) : BindableItem<DixaBoardItemBinding>(searchArticle) {
    /**
     * Kept as a KFunction reference to the generated bind method; the override casts it to the
     * (View) -> binding shape the base class expects.
     */
    private val bindingInflater: KFunction<DixaBoardItemBinding> = DixaBoardItemBinding::bind

    @Suppress("UNCHECKED_CAST")
    override fun getBindingInflater(): (View) -> DixaBoardItemBinding =
        bindingInflater as (View) -> DixaBoardItemBinding

    override fun getLayoutId(): Int = R.layout.dixa_board_item

    override fun bindViews(binding: DixaBoardItemBinding) {
        with(binding.titleLabel) {
            // Title may carry HTML, so it is converted to linkified text rather than set raw; at
            // most three lines are shown.
            text = TextLinkify.linkifyHtml(data.title)
            maxLines = 3
            typeface = null
            setScaledPaddingStart(textStyle)
        }
        with(binding) {
            viewTopDivider.setVisible(showDivider)
            iconView.setImageResource(R.drawable.ic_dixa_arrow_front)
            // Debounced so rapid taps report the article id once instead of several times.
            root.setDebouncedClickListener {
                clickHandler.invoke(data.id)
            }
        }
    }
}
