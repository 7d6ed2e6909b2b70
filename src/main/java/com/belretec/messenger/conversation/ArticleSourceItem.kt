/*
 * Renders one message source as a list row that shows the source's title. Tapping the row is
 * handled by a KnowledgeBaseClickHandler built around this item.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belretec.messenger.R

class ArticleSourceItem(
    val item: ChatEvent.MessageIdEvent.MessageSource,
    val onClick: ((KnowledgeProvider, String) -> Unit)?
) : BindableItem<ChatEvent.MessageIdEvent.MessageSource, ArticleTitleBinding>(item) {

    override val bindingInflater: (View) -> ArticleTitleBinding = ArticleTitleBinding::bind

    override val layoutId: Int = R.layout.dixa_item_article_source

    override fun bindViews(binding: ArticleTitleBinding) {
        val root: ConstraintLayout = binding.rootLayout
        // The handler is given this whole item rather than the onClick callback alone.
        root.setDebouncedClickListener(KnowledgeBaseClickHandler(this))
        binding.titleText.text = data.title
    }
}
