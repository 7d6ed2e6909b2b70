package com.belretec.messenger.conversation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belretec.messenger.R
import kotlin.reflect.KFunction

class ArticleSourceItem(
    val item: ChatEvent.MessageIdEvent.MessageSource,
    val onClick: ((KnowledgeProvider, String) -> Unit)?
) : BindableItem<ChatEvent.MessageIdEvent.MessageSource, ArticleTitleBinding>(item) {

    /**
     * Uses the generated bind function so the item binds an already inflated view rather than
     * inflating one.
     */
    private val bindingInflater: KFunction<ArticleTitleBinding> = ArticleTitleBinding::bind

    override fun getLayoutId(): Int {
        return R.layout.dixa_item_article_source
    }

    /**
     * The cast is unchecked because KFunction carries no parameter types at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getBindingInflater(): (View) -> ArticleTitleBinding {
        return bindingInflater as (View) -> ArticleTitleBinding
    }

    override fun bind(binding: ArticleTitleBinding) {
        val root: ConstraintLayout = binding.root
        // Debounced so rapid taps on a source open it only once.
        root.setDebouncedClickListener(KnowledgeBaseClickHandler(this))
        binding.titleText.text = getData().title
    }
}
