/*
 * List row that offers more articles for a knowledge-base category: it shows a spinner while the
 * category's articles load, else a clickable title reporting the category id.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class ShowMoreItem(
    category: KnowledgeBaseCategoryWithArticles,
    val clickHandler: (String) -> Unit,
    private val textColor: Int
) : BindableItem<KnowledgeBaseCategoryWithArticles, ArticleItemBinding>(category) {

    override val layoutId: Int
        get() = R.layout.dixa_show_more_item

    override val bindingInflater: (View) -> ArticleItemBinding = ArticleItemBinding::bind

    override fun bindViews(binding: ArticleItemBinding) {
        with(binding.textViewItemTitle) {
            text = binding.getString(R.string.dixa_knowledge_base_more_articles)
            setScaledPaddingStart(textColor)
        }
        // While the article metadata is Loading, the spinner replaces the title and no click
        // listener is set here.
        if (data.articlesMeta.state == LoadResult.Loading) {
            binding.textViewItemTitle.setVisible(false)
            binding.progressMoreArticles.setVisible(true)
        } else {
            binding.textViewItemTitle.setVisible(true)
            binding.progressMoreArticles.setVisible(false)
            // The lambda reads data when clicked, so reassigning data changes the reported id.
            binding.root.setDebouncedClickListener {
                clickHandler(data.id)
            }
        }
    }
}
