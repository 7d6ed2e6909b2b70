package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R
import kotlin.reflect.KFunction1

class ShowMoreItem(
    category: KnowledgeBaseCategoryWithArticles,
    val clickHandler: (String) -> Unit,
    private val textColor: Int
) : BindableItem<KnowledgeBaseCategoryWithArticles, DixaShowMoreItemBinding>(category) {

    override val layoutId: Int
        get() = R.layout.dixa_show_more_item

    override val bindingInflater: KFunction1<View, DixaShowMoreItemBinding> = DixaShowMoreItemBinding::bind

    override fun bindViews(binding: DixaShowMoreItemBinding) {
        with(binding.textViewItemTitle) {
            text = binding.getString(R.string.dixa_knowledge_base_more_articles)
            // The text color value is passed on as the padding argument.
            setScaledPaddingStart(textColor)
        }
        // While the next page loads, the title is swapped for a progress bar and no click listener
        // is set, so taps cannot start a second load.
        if (data.articlesMeta.range == LoadResult.Loading) {
            binding.textViewItemTitle.visible = false
            binding.progressMoreArticles.visible = true
        } else {
            binding.textViewItemTitle.visible = true
            binding.progressMoreArticles.visible = false
            binding.root.setDebouncedClickListener(
                listener = ShowMoreClickListener(this)
            )
        }
    }
}
