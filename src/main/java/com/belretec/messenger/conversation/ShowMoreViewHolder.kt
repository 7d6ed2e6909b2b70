/*
 * Renders a board category's "more articles" row: a fixed title that gives way to a progress bar
 * while the category's article list is loading, and that is otherwise clickable.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction

internal class ShowMoreViewHolder(category: BoardCategory,
                     val clickHandler: (String) -> Unit,
                     private val textAppearance: Int) : BindableItem<BoardCategory, ArticleItemBinding>(category)
{
    /**
     * Held as a reflected function reference so that bindingInflater can hand it back as a plain
     * function.
     */
    private val bindFunction: KFunction<ArticleItemBinding> = ArticleItemBinding::bind

    override val layoutId: Int
        get() = R.layout.dixa_show_more_item

    /**
     * Unchecked cast: the reflected bind reference is used as a plain View-to-binding function.
     */
    @Suppress("UNCHECKED_CAST")
    override val bindingInflater: (View) -> ArticleItemBinding
        get() = bindFunction as (View) -> ArticleItemBinding

    override fun bindViews(binding: ArticleItemBinding)
    {
        binding.textViewItemTitle.text = binding.getString(R.string.dixa_knowledge_base_more_articles)
        binding.textViewItemTitle.setScaledPaddingStart(textAppearance)
        val categoryModel : BoardCategory = data
        // While more articles are loading the title is replaced by a progress bar
        if (categoryModel.articlesMeta?.state == ListResult.Loading) {
            binding.textViewItemTitle.setVisible(false)
            binding.progressMoreArticles.setVisible(true)
        } else {
            binding.textViewItemTitle.setVisible(true)
            binding.progressMoreArticles.setVisible(false)
            // The click listener is attached only when the row is not loading.
            binding.root.setDebouncedClickListener(ToolbarOpenDetailsClick(this))
        }
    }
}
