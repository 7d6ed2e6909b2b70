package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction

class ShowMoreViewHolder(category: BoardCategory,
                     private val clickHandler: (String) -> Unit,
                     private val textAppearance: Int) : BindableItem<BoardCategory, DixaShowMoreItemBinding>(category)
{
    private val bindFunction: KFunction<DixaShowMoreItemBinding> = DixaShowMoreItemBinding::bind

    override val layoutId: Int
        get() = R.layout.dixa_show_more_item

    /**
     * The bind reference is cast to a plain function type; this holds only while bind takes a
     * single View.
     */
    @Suppress("UNCHECKED_CAST")
    override val bindingInflater: (View) -> DixaShowMoreItemBinding
        get() = bindFunction as (View) -> DixaShowMoreItemBinding

    override fun bindViews(binding: DixaShowMoreItemBinding)
    {
        // The title text is fixed and does not depend on the category's data.
        binding.textViewItemTitle.text = binding.getString(R.string.dixa_knowledge_base_more_articles)
        binding.textViewItemTitle.setScaledPaddingStart(textAppearance)
        val categoryModel : BoardCategory = data
        // While more articles are loading the title is replaced by a progress bar
        if (categoryModel.paging?.state == BoardState.Loading) {
            binding.textViewItemTitle.setVisible(false)
            binding.progressMoreArticles.setVisible(true)
        } else {
            binding.textViewItemTitle.setVisible(true)
            binding.progressMoreArticles.setVisible(false)
            // The click listener is set only when not loading, so taps are ignored while more
            // articles load.
            binding.root.setDebouncedClickListener(ToolbarOpenDetailsClick(this))
        }
    }
}
