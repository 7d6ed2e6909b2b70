/*
 * List item for a knowledge base search hit, inflated from the dixa_board_item layout through
 * ItemTitleBinding::bind. bindViews shows the article's highlighted or plain title in up to three
 * lines. It sets the start padding and the top divider from the constructor flags, shows an arrow
 * icon, and attaches a click listener built from this item.
 */
package com.belretec.messenger.conversation

import android.graphics.Typeface
import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction

internal class SearchArticleItem : BindableItem<KnowledgeBaseArticle, ItemTitleBinding> {
    private final val binderFunction: KFunction<ItemTitleBinding>
    final val clickHandler: Function1<String, Unit>
    private final val showTopDivider: Boolean
    private final val textStyle: Int

    constructor(
        searchArticle: KnowledgeBaseArticle,
        showTopDivider: Boolean = false,
        clickHandler: Function1<String, Unit>,
        textStyle: Int = 0
    ) : super(searchArticle) {
        this.showTopDivider = showTopDivider
        this.clickHandler = clickHandler
        this.textStyle = textStyle
        this.binderFunction = ItemTitleBinding::bind
    }

    override fun bindViews(bindable: ItemTitleBinding) {
        val item = this.data
        // The first highlighted title wins over the plain title
        val titleHighlight = item.titleHighlight?.firstOrNull()
        // Only the highlight goes through linkifyHtml; the plain title is shown as is. A null or
        // empty highlight list falls back to the title, since firstOrNull gives null for both.
        val text = if (titleHighlight != null) TextLinkify.linkifyHtml(titleHighlight) else item.title
        bindable.textViewItemTitle.setText(text)
        bindable.textViewItemTitle.setMaxLines(3)
        bindable.textViewItemTitle.setTypeface(null as Typeface?)
        // The textStyle value, 0 by default, is used as the scaled start padding.
        bindable.textViewItemTitle.setScaledPaddingStart(this.textStyle)
        bindable.viewTopDivider.setVisible(this.showTopDivider)
        bindable.imageView.setImageResource(R.drawable.ic_dixa_arrow_front)
        // The listener gets the whole item rather than clickHandler itself.
        bindable.root.setClickListener(OnContinueClickHandler(this))
    }

    /**
     * This unchecked cast holds only while binderFunction stays ItemTitleBinding::bind, which
     * takes a View.
     */
    @Suppress("UNCHECKED_CAST")
    override val bindingInflater: Function1<View, ItemTitleBinding>
        get() = this.binderFunction as Function1<View, ItemTitleBinding>

    override val layoutId: Int
        get() = R.layout.dixa_board_item
}
