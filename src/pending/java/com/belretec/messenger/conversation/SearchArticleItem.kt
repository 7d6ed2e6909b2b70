package com.belretec.messenger.conversation

import android.graphics.Typeface
import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction

class SearchArticleItem : BindableItem<DixaBoardItemBinding> {
    private final val binderFunction: KFunction<DixaBoardItemBinding>
    final val clickHandler: Function1<String, Unit>
    private final val showTopDivider: Boolean
    private final val textStyle: Int

    /**
     * A plain title with no divider and zero padding style is the default when only article and
     * handler are given.
     */
    constructor(
        searchArticle: KnowledgeBaseArticle,
        showTopDivider: Boolean = false,
        clickHandler: Function1<String, Unit>,
        textStyle: Int = 0
    ) : super(searchArticle) {
        this.showTopDivider = showTopDivider
        this.clickHandler = clickHandler
        this.textStyle = textStyle
        this.binderFunction = DixaBoardItemBinding::bind
    }

    override fun bindViews(bindable: DixaBoardItemBinding) {
        val item = this.getData() as KnowledgeBaseArticle
        // The first highlighted title wins over the plain title
        val titleHighlight = item.getTitleHighlight()?.firstOrNull()
        // The highlighted title is HTML and is linkified; the plain title is set as is.
        val text = if (titleHighlight != null) TextLinkify.linkifyHtml(titleHighlight) else item.getTitle()
        bindable.titleLabel.setText(text)
        // Titles are capped at three lines regardless of highlight.
        bindable.titleLabel.setMaxLines(3)
        // Resets the typeface each bind so a recycled view does not keep a previous style.
        bindable.titleLabel.setTypeface(null as Typeface?)
        bindable.titleLabel.setScaledPaddingStart(this.textStyle)
        bindable.viewTopDivider.setVisible(this.showTopDivider)
        bindable.iconView.setImageResource(R.drawable.ic_dixa_arrow_front)
        // The click listener is rebound on every bind, so it always refers to this item's handler.
        bindable.root.setClickListener(OnContinueClickHandler(this))
    }

    @Suppress("UNCHECKED_CAST")
    override fun getBindingInflater(): Function1<View, DixaBoardItemBinding> {
        // The bind function reference is exposed as a View-to-binding function for the adapter.
        return this.binderFunction as Function1<View, DixaBoardItemBinding>
    }

    override fun getLayoutId(): Int {
        return R.layout.dixa_board_item
    }
}
