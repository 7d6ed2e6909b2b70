/*
 * Shows a knowledge base screen with a suggested-articles list and a nested list of topic
 * categories, both fed by one combined state flow from the view model. The view model is resolved
 * from the dependency container when the fragment object is built, so it exists before any view
 * callback runs. onViewCreated sets up insets, listeners and adapters, then starts two coroutines
 * that run only while the view is STARTED. One renders both list states together, and the other
 * runs a separate state observer. Clicks inside list items reach the view model through small
 * callback objects created for each item.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class OverviewFragment : BaseFragment<ArticleSuggestionsViewModel>(R.layout.dixa_fragment_overview) {

    override val viewModel: ArticleSuggestionsViewModel

    /**
     * The module must be loaded before the root scope is asked for ArticleSuggestionsViewModel, or
     * the lookup has no definition to resolve.
     */
    init {
        KoinStarter.loadModules(knowledgeBaseModule)
        viewModel = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get()
    }

    /**
     * Binds against the containerChild view that the lambda receives, not against the fragment's
     * root view.
     */
    internal val binding by viewBindingFragment { TopicsOverviewBinding.bind(it.containerChild) }
    private val suggestedArticlesAdapter = DiffAdapter<ArticleSummary>()
    /**
     * Typed as Any because one list mixes category rows, article rows and show-more rows.
     */
    private val topicsAdapter = DiffAdapter<Any>()

    /**
     * Asks the view model to navigate back and then returns true on every call.
     */
    override fun isReady(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the navigation bar inset so that the bottom content is not drawn under
        // the system bar.
        binding.constraintRoot.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        bindListeners()
        binding.viewBackground.setGradientBackground(viewModel.settings.gradientColors)

        // The rounded drawable only clips the shimmer once clipToOutline is set as well; without
        // it, the content paints past the corners.
        binding.shimmerSuggestedArticles.background = ResourcesCompat.getDrawable(
            binding.shimmerSuggestedArticles.resources,
            R.drawable.dixa_rounded_corners,
            binding.shimmerSuggestedArticles.context.theme
        )
        binding.shimmerSuggestedArticles.clipToOutline = true

        binding.suggestedArticles.titleText.text = getString(R.string.dixa_knowledge_base_suggested_articles)
        binding.suggestedArticles.titleText.show()
        binding.suggestedArticles.divider.show()
        binding.currentTopics.titleText.text = getString(R.string.dixa_knowledge_base_popular_topics)
        binding.currentTopics.titleText.show()
        binding.currentTopics.divider.show()

        binding.suggestedArticles.recyclerView.adapter = suggestedArticlesAdapter
        binding.suggestedArticles.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.currentTopics.recyclerView.adapter = topicsAdapter
        binding.currentTopics.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // collectLatest cancels an unfinished render when a newer state pair arrives, and
        // repeatOnLifecycle stops collecting below STARTED and restarts it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.combinedState().collectLatest { (suggestedArticlesState, currentTopicsState) ->
                    renderSuggestedArticles(suggestedArticlesState)
                    renderCurrentTopics(currentTopicsState)
                    binding.apply {
                        // The error view appears only when both sections failed. If only
                        // suggestions fail but topics succeed, hasError is false and the topics
                        // stay visible.
                        val hasError = suggestedArticlesState is ListResult.Error && currentTopicsState is ListResult.Error
                        errorContent.root.setVisible(hasError)
                    }
                }
            }
        }

        // Connection states run in a separate coroutine so a slow render of the boards never
        // delays them.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeState()
            }
        }
    }

    /**
     * Returns the binding only because of apply; the caller ignores the result.
     */
    private fun bindListeners(): TopicsOverviewBinding = binding.apply {
        toolbar.imageViewArrowBack.setDebouncedClickListener { viewModel.navigateBack() }

        // Only gaining focus reacts. Losing focus on the search field does nothing.
        toolbar.editTextSearch.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }

        // Retry reloads both sections, and the new states come back through combinedState.
        errorContent.refreshButton.setDebouncedClickListener { viewModel.launchLoaders() }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) viewModel.openSearch()
    }

    // Flattens the categories into list items; an expanded category is followed by its sub-topics,
    // its popular articles and, when it holds more articles than shown, a "view all" item.
    private fun buildTopicItems(
        boardCategories: List<BoardCategory>,
        depth: Int
    ): List<BindableItem<out Any, out ViewBinding>> {
        val list = mutableListOf<BindableItem<out Any, out ViewBinding>>()
        // Depth sets indentation per level. With the top call at depth 1, a top category row gets
        // 0 and its articles get textStyle 1. Its sub-categories recurse at 2, so their rows get 1
        // and their articles get 2.
        boardCategories.forEach { category ->
            val categoryItem = BoardItem2(
                category,
                ToggleSectionRef(viewModel),
                depth - 1
            )
            val itemsForBranch = if (category.isExpanded) {
                // A null articlesMeta counts as total 0, so no button appears. For example, a
                // total of 12 with 5 loaded articles adds the button, while a total of 5 does not.
                val viewAllButton = if ((category.articlesMeta?.total ?: 0) > category.articles.size) ShowMoreViewHolder(
                    category,
                    CategoryArticlesRef(viewModel),
                    depth
                ) else null
                val subTopics = category.categories.let { buildTopicItems(it, depth + 1) }
                // The order is sub-topics, then articles, then the button. Recursion ends at
                // categories whose category list is empty.
                subTopics + category.articles.map {
                    SearchArticleItem2(
                        it,
                        clickHandler = ArticleDetailsRef(viewModel),
                        textStyle = depth,
                    )
                } + listOfNotNull(viewAllButton)
            } else {
                listOf()
            }
            // The category row is always added; a collapsed category contributes only that row.
            list.addAll(listOf(categoryItem) + itemsForBranch)
        }

        return list
    }

    private fun renderSuggestedArticles(suggestedArticlesState: ListResult<ArticleSummary>): TopicsOverviewBinding = binding.apply {
        when (suggestedArticlesState) {
            ListResult.Idle -> Unit
            ListResult.Loading -> {
                suggestedArticles.root.hide()
                shimmerSuggestedArticles.show()
            }
            is ListResult.Success -> {
                shimmerSuggestedArticles.hide()
                // On an empty success list, the section keeps whatever visibility it had before
                // and the adapter keeps its previous items.
                if (suggestedArticlesState.data.isNotEmpty()) {
                    suggestedArticles.root.show()
                    suggestedArticlesAdapter.submitList(suggestedArticlesState.data.map {
                        SearchArticleItem2(
                            it,
                            clickHandler = ArticleDetailsRef(viewModel),
                        )
                    })
                }
            }
            is ListResult.Error -> {
                shimmerSuggestedArticles.hide()
            }
        }
    }

    private fun renderCurrentTopics(currentTopicsState: ListResult<BoardCategory>): TopicsOverviewBinding = binding.apply {
        when (currentTopicsState) {
            // Idle leaves every view as it is.
            ListResult.Idle -> Unit
            ListResult.Loading -> {
                currentTopics.root.hide()
                shimmerCurrentTopics.show()
            }
            is ListResult.Success -> {
                shimmerCurrentTopics.hide()
                currentTopics.root.show()
                // The whole flattened list is rebuilt from the top level on each success, starting
                // at depth 1.
                topicsAdapter.submitList(buildTopicItems(currentTopicsState.data, depth = 1))
            }
            is ListResult.Error -> {
                shimmerCurrentTopics.hide()
            }
        }
    }

    /**
     * Builds a StateObserver around this fragment and invokes it. The suspend call lasts until
     * repeatOnLifecycle cancels it on leaving STARTED.
     */
    private suspend fun observeState() = StateObserver(this)()
}
