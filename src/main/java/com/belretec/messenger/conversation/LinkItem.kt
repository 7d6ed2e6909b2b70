/*
 * Shows a knowledge article as a list row. It inflates the link preview layout, puts the article
 * title and category into its views and attaches a debounced click listener built from this item.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R

internal class LinkItem(
    item: KnowledgeArticle,
    val onLinkClick: ((KnowledgeProvider, String) -> Unit)?,
) : BindableItem<KnowledgeArticle, LinkDescriptionBinding>(
    item,
) {
    override val bindingInflater: (View) -> LinkDescriptionBinding = LinkDescriptionBinding::bind
    override val layoutId: Int
        get() = R.layout.dixa_link_preview_item

    override fun bindViews(binding: LinkDescriptionBinding) {
        // This cast throws if data holds anything other than a KnowledgeArticle.
        val article = data as KnowledgeArticle

        binding.linkTitle.text = article.title
        binding.linkDescription.text = article.category

        binding.root.setDebouncedClickListener(
            ArticleClickListener(
                this,
            ),
        )
    }
}
