package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R

class LinkItem(
    item: KnowledgeArticle,
    private val onLinkClick: ((KnowledgeProvider, String) -> Unit)?,
) : BindableItem<DixaLinkPreviewItemBinding>(
    item,
) {
    override val bindingInflater: (View) -> DixaLinkPreviewItemBinding = DixaLinkPreviewItemBinding::bind
    override val layoutId: Int
        get() = R.layout.dixa_link_preview_item

    override fun bind(binding: ViewBinding) {
        // This cast assumes the binding came from bindingInflater. Any other type throws
        // ClassCastException.
        binding as DixaLinkPreviewItemBinding
        val article = data as KnowledgeArticle

        binding.linkTitle.text = article.title
        // The description line shows the article's category, not a summary.
        binding.linkDescription.text = article.category

        binding.root.setDebouncedClickListener(
            ArticleClickListener(
                this,
            ),
        )
    }
}
