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

/**
 * Shows the knowledge base overview: suggested articles and popular topics, each with its own
 * shimmer placeholder, plus an error view shown only when both loads fail.
 */
class OverviewFragment2 : BaseFragment<KnowledgeBaseViewModel2>(R.layout.dixa_fragment_overview) {

    // Loads the knowledge base module, then resolves the view model from the root scope.
    val viewModel: KnowledgeBaseViewModel2 = KoinStarter.run {
        loadModules(knowledgeBaseModule())
        koinApp.koin.scopeRegistry.rootScope.get(KnowledgeBaseViewModel2::class, null)
    }

    val binding: DixaFragmentOverviewBinding by viewBindingFragment(OverviewBindingFactory())

    private val suggestedArticlesAdapter = DiffAdapter<KnowledgeBaseArticle>()
    private val topicsAdapter = DiffAdapter<Any>()

    private fun DixaFragmentOverviewBinding.bindListeners(): DixaFragmentOverviewBinding {
        includeToolbar.imageViewArrowBack.setDebouncedClickListener { viewModel.navigateBack() }
        includeToolbar.searchField.setOnFocusChangeListener(::onFocusChanged)
        includeErrorContent.buttonRefresh.setDebouncedClickListener { viewModel.fetchOverview() }
        return this
    }

    private fun onFocusChanged(view: View, isFocused: Boolean) {
        if (isFocused) viewModel.navigateToHome()
    }

    private fun buildSectionItems(
        categoryWithArticles: List<KnowledgeBaseCategoryWithArticles>,
        indentationOffset: Int,
    ): List<BindableItem<Any, out ViewBinding>> {
        // Flattens the category tree into one list for a single adapter; each category row is
        // followed, when expanded, by its subcategories, then its articles, then an optional
        // show-more row.
        return categoryWithArticles.flatMap { categoryWithArticle ->

            val categoryItem = BoardCategoryItem(
                category = categoryWithArticle,
                onClickListener = viewModel::toggleSection,
                indentationLevel = indentationOffset - 1
            )

            val nestedItems = when (categoryWithArticle.isExpanded) {
                true -> {
                    // Offers more only when the server total exceeds what is loaded, e.g. total 12
                    // with 5 articles shows the row; 5 of 5 does not.
                    val showMoreItem = if (categoryWithArticle.articlesMeta.total > categoryWithArticle.articles.size) {
                        ShowMoreItem(
                            category = categoryWithArticle,
                            onClickListener = viewModel::getCategoryArticles,
                            indentationLevel = indentationOffset
                        )
                    } else null

                    // Subcategories come before the parent's articles and are indented one level
                    // deeper, so a nested category row lines up with the parent's articles.
                    buildSectionItems(
                        categoryWithArticles = categoryWithArticle.subCategories ?: emptyList(),
                        indentationOffset = indentationOffset + 1
                    ) + categoryWithArticle.articles.map { article ->
                        SearchArticleItem(
                            viewData = article,
                            onClickListener = viewModel::navigateToArticleDetails,
                            indentationLevel = indentationOffset
                        )
                    } + listOfNotNull(showMoreItem)
                }
                // A collapsed category contributes only its own row, hiding its whole subtree.
                false -> emptyList()
            }

            listOf(categoryItem) + nestedItems
        }
    }

    private fun DixaFragmentOverviewBinding.renderSuggestedArticles(articles: LoadResult<KnowledgeBaseArticle>): DixaFragmentOverviewBinding {
        when(articles) {
            LoadResult.Loading -> {
                includeSuggestedArticles.root.hide()
                shimmerContainerSuggestedArticles.show()
            }
            is LoadResult.Success -> {
                shimmerContainerSuggestedArticles.hide()
                // An empty success keeps the section hidden, since Loading hid it and nothing here
                // shows it again.
                if (articles.data.isNotEmpty()) {
                    includeSuggestedArticles.root.show()
                    suggestedArticlesAdapter.submitList(
                        articles.data.map {
                            SearchArticleItem(
                                viewData = it,
                                onClickListener = NavigateToArticleDetailsReference(viewModel),
                            )
                        }
                    )
                }

            }
            is LoadResult.Error -> {
                // On error the section stays hidden; the shared error view is driven from the
                // combined state instead.
                shimmerContainerSuggestedArticles.hide()
            }
            else -> {}
        }
        return this
    }

    private fun DixaFragmentOverviewBinding.renderCurrentTopics(categoriesWithArticles: LoadResult<KnowledgeBaseCategoryWithArticles>): DixaFragmentOverviewBinding {
        when(categoriesWithArticles) {
            LoadResult.Loading -> {
                includeCurrentTopics.root.hide()
                shimmerContainerCurrentTopics.show()
            }
            is LoadResult.Success -> {
                shimmerContainerCurrentTopics.hide()
                // Unlike suggested articles, topics are shown even when the list is empty.
                includeCurrentTopics.root.show()

                // Offset 1 puts top-level category rows at indentation level 0.
                topicsAdapter.submitList(buildSectionItems(categoriesWithArticles.data, 1))
            }
            is LoadResult.Error -> {
                shimmerContainerCurrentTopics.hide()
            }
            else -> {}
        }
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied before the other setup; every step returns the binding so the calls
        // can be chained.
        binding
            .apply {
                constraintLayoutRoot.applyInsetter {
                    type(statusBars = true, navigationBars = true) { padding() }
                }
            }
            .bindListeners()
            .apply {
                viewBackground.setGradientBackground(viewModel.settingsComponent.gradientColors())

                shimmerContainerSuggestedArticles.apply {
                    background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.dixa_rounded_corners,
                        context.theme
                    )
                    // Without clipping, shimmer content would draw past the rounded-corner
                    // background.
                    clipToOutline = true
                }

                includeSuggestedArticles.apply {
                    textViewBulletinBoardTitle.text = getString(R.string.dixa_knowledge_base_suggested_articles)
                    textViewBulletinBoardTitle.show()
                    dividerTop.show()
                }

                includeCurrentTopics.apply {
                    textViewBulletinBoardTitle.text = getString(R.string.dixa_knowledge_base_popular_topics)
                    textViewBulletinBoardTitle.show()
                    dividerTop.show()
                }

                includeSuggestedArticles.recyclerView.apply {
                    adapter = suggestedArticlesAdapter
                    layoutManager = LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }

                includeCurrentTopics.recyclerView.apply {
                    adapter = topicsAdapter
                    layoutManager = LinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                }
            }

        // Collection runs only while the view is at least STARTED and restarts on return;
        // collectLatest drops a render still in progress when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.combinedState
                        .collectLatest { combinedState ->
                            binding
                                .renderSuggestedArticles(combinedState.first)
                                .renderCurrentTopics(combinedState.second)
                                .includeErrorContent.root.setVisible(
                                    combinedState.first is LoadResult.Error
                                            && combinedState.second is LoadResult.Error
                                )
                        }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OverviewStateCollector(viewModel).collect()
            }
        }
    }

    /**
     * Reports ready only after asking the view model to navigate back, and always returns true.
     */
    override fun isReady(): Boolean {
        viewModel.navigateBack()
        return true
    }
}
