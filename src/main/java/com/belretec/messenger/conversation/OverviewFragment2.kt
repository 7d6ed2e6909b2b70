/*
 * Renders a knowledge base overview screen with two lists: suggested articles and a tree of topic
 * categories. onViewCreated applies insets, wires listeners and configures both RecyclerViews,
 * then starts two collectors that run while the view lifecycle is at least STARTED. The first
 * collects a paired state from the view model and hands its halves to renderSuggestedArticles and
 * renderCurrentTopics, which swap shimmer placeholders for content and submit items to their
 * adapters. The second feeds socket events into the connection display and the refresh button.
 * Clicks, search focus and the refresh button call back into the view model.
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

internal class OverviewFragment2 : BaseFragment<KnowledgeBaseViewModel2>(R.layout.dixa_fragment_overview) {

    // Loads the knowledge base module, then resolves the view model from the root scope.
    override val viewModel: KnowledgeBaseViewModel2 = KoinStarter.run {
        // The initializer runs for every new instance of this fragment, so loadModules is called
        // again on each construction.
        loadModules(knowledgeBaseModule)
        koinApp.koin.scopeRegistry.rootScope.get(KnowledgeBaseViewModel2::class, null)
    }

    val binding: TopicsOverviewBinding by viewBindingFragment { TopicsOverviewBinding.bind(it.containerChild) }

    private val suggestedArticlesAdapter = DiffAdapter<KnowledgeBaseArticle>()
    /**
     * Typed as Any because it holds category headers, article rows and show-more rows together in
     * one list.
     */
    private val topicsAdapter = DiffAdapter<Any>()

    private fun TopicsOverviewBinding.bindListeners(): TopicsOverviewBinding {
        toolbar.imageViewArrowBack.setDebouncedClickListener { viewModel.navigateBack() }
        // Focusing the search field does not search here; it asks the view model to navigate to
        // home.
        toolbar.editTextSearch.setOnFocusChangeListener(::onFocusChanged)
        errorContent.refreshButton.setDebouncedClickListener { viewModel.loadInitialData() }
        return this
    }

    private fun onFocusChanged(view: View, isFocused: Boolean) {
        if (isFocused) viewModel.navigateToHome()
    }

    /**
     * Recursively flattens the category tree into one list. Each category is followed by its
     * subcategories, then its articles, then an optional show-more row. For example, one expanded
     * top-level category with one collapsed subcategory, 2 loaded articles and a total of 5
     * yields: header, subcategory header, 2 articles, show-more.
     */
    private fun buildSectionItems(
        categoryWithArticles: List<KnowledgeBaseCategoryWithArticles>,
        indentationOffset: Int,
    ): List<BindableItem<out Any, out ViewBinding>> {
        return categoryWithArticles.flatMap { categoryWithArticle ->

            val categoryItem = BoardCategoryItem(
                category = categoryWithArticle,
                clickHandler = viewModel::toggleSection,
                startMargin = indentationOffset - 1
            )

            val nestedItems = when (categoryWithArticle.isExpanded) {
                true -> {
                    // The row appears only when the server total exceeds the loaded count. For
                    // example, total 5 with 2 loaded articles gives a row, while total 2 with 2
                    // loaded gives none.
                    val showMoreItem = if (categoryWithArticle.articlesMeta.total > categoryWithArticle.articles.size) {
                        ShowMoreItem(
                            category = categoryWithArticle,
                            clickHandler = viewModel::selectCategory,
                            textColor = indentationOffset
                        )
                    } else null

                    // A null subCategories list is treated as empty, which ends the recursion on
                    // that branch.
                    buildSectionItems(
                        categoryWithArticles = categoryWithArticle.subCategories ?: emptyList(),
                        indentationOffset = indentationOffset + 1
                    ) + categoryWithArticle.articles.map { article ->
                        SearchArticleItem(
                            searchArticle = article,
                            clickHandler = viewModel::navigateToArticleDetails,
                            textStyle = indentationOffset
                        )
                    } + listOfNotNull(showMoreItem)
                }
                // A collapsed category contributes only its own header row.
                false -> emptyList()
            }

            listOf(categoryItem) + nestedItems
        }
    }

    private fun TopicsOverviewBinding.renderSuggestedArticles(articles: LoadResult<KnowledgeBaseArticle>): TopicsOverviewBinding {
        when(articles) {
            LoadResult.Loading -> {
                suggestedArticles.root.hide()
                shimmerSuggestedArticles.show()
            }
            is LoadResult.Success -> {
                shimmerSuggestedArticles.hide()
                // An empty success leaves the section hidden, because the Loading branch hid it.
                if (articles.data.isNotEmpty()) {
                    suggestedArticles.root.show()
                    suggestedArticlesAdapter.submitList(
                        articles.data.map {
                            SearchArticleItem(
                                searchArticle = it,
                                clickHandler = viewModel::navigateToArticleDetails,
                            )
                        }
                    )
                }

            }
            is LoadResult.Error -> {
                // On error only the shimmer is removed, so the list stays hidden from the Loading
                // state.
                shimmerSuggestedArticles.hide()
            }
            else -> {}
        }
        return this
    }

    private fun TopicsOverviewBinding.renderCurrentTopics(categoriesWithArticles: LoadResult<KnowledgeBaseCategoryWithArticles>): TopicsOverviewBinding {
        when(categoriesWithArticles) {
            LoadResult.Loading -> {
                currentTopics.root.hide()
                shimmerCurrentTopics.show()
            }
            is LoadResult.Success -> {
                shimmerCurrentTopics.hide()
                currentTopics.root.show()

                // Rebuilds the whole flattened tree on every success, so a toggled section shows
                // up once the view model emits new data.
                topicsAdapter.submitList(buildSectionItems(categoriesWithArticles.data, 1))
            }
            is LoadResult.Error -> {
                shimmerCurrentTopics.hide()
            }
            else -> {}
        }
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            .apply {
                constraintRoot.applyInsetter {
                    type(statusBars = true, navigationBars = true) { padding() }
                }
            }
            .bindListeners()
            .apply {
                viewBackground.setGradientBackground(viewModel.getSettingsComponent().gradientColors)

                shimmerSuggestedArticles.apply {
                    background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.dixa_rounded_corners,
                        context.theme
                    )
                    // Clips the shimmer to the outline of the rounded-corner background.
                    clipToOutline = true
                }

                suggestedArticles.apply {
                    titleText.text = getString(R.string.dixa_knowledge_base_suggested_articles)
                    titleText.show()
                    divider.show()
                }

                currentTopics.apply {
                    titleText.text = getString(R.string.dixa_knowledge_base_popular_topics)
                    titleText.show()
                    divider.show()
                }

                suggestedArticles.recyclerView.apply {
                    adapter = suggestedArticlesAdapter
                    layoutManager = LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }

                currentTopics.recyclerView.apply {
                    adapter = topicsAdapter
                    layoutManager = LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }
            }

        // repeatOnLifecycle cancels collection below STARTED and restarts it on return.
        // collectLatest drops an unfinished render when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getCombinedState()
                        .collectLatest { combinedState ->
                            binding
                                .renderSuggestedArticles(combinedState.first)
                                .renderCurrentTopics(combinedState.second)
                                .errorContent.root.setVisible(
                                    combinedState.first is LoadResult.Error
                                            && combinedState.second is LoadResult.Error
                                )
                        }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each socket event updates both the connection state shown on frameRoot and the
                // state of the refresh button.
                viewModel.getSocketEvents().collectLatest {
                    applyConnectionState(it, binding.frameRoot)
                    binding.errorContent.updateRefreshButton(it)
                }
            }
        }
    }

    /**
     * Triggers back navigation through the view model and always reports true.
     */
    override fun isReady(): Boolean {
        viewModel.navigateBack()
        return true
    }
}
