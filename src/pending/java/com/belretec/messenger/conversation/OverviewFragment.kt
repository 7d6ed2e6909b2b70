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
 * Injects its own view model instead of using a factory, so the knowledge base modules must be
 * loaded before the first get call.
 */
class OverviewFragment : BaseFragment<ArticleSuggestionsViewModel>(R.layout.dixa_fragment_overview) {

    override val viewModel: ArticleSuggestionsViewModel

    /**
     * Runs during construction, before any view exists, so the view model is ready when
     * onViewCreated starts collecting.
     */
    init {
        KnowledgeBaseInjector.loadModules(knowledgeBaseModule())
        viewModel = KnowledgeBaseInjector.get()
    }

    private val binding by viewBindingFragment(DixaFragmentOverviewBinding::bind)
    private val suggestedArticlesAdapter = BindableItemAdapter<ArticleSummary>()
    private val topicsAdapter = BindableItemAdapter<Any>()

    /**
     * Answering true always hands the back press to the view model's navigateBack, the same path
     * as the toolbar arrow.
     */
    override fun isReady(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the navigation bar inset so the lists are not drawn under the system
        // bar.
        binding.constraintLayoutRoot.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        bindListeners()
        binding.viewBackground.setGradientBackground(viewModel.getSettings().gradientBackground)

        binding.shimmerContainerSuggestedArticles.background = ResourcesCompat.getDrawable(
            binding.shimmerContainerSuggestedArticles.resources,
            R.drawable.dixa_rounded_corners,
            binding.shimmerContainerSuggestedArticles.context.theme
        )
        // Without clipping to the outline, the shimmer would draw over the rounded corners of its
        // background.
        binding.shimmerContainerSuggestedArticles.clipToOutline = true

        binding.includeSuggestedArticles.textViewBulletinBoardTitle.text = getString(R.string.dixa_knowledge_base_suggested_articles)
        binding.includeSuggestedArticles.textViewBulletinBoardTitle.show()
        binding.includeSuggestedArticles.dividerTop.show()
        binding.includeCurrentTopics.textViewBulletinBoardTitle.text = getString(R.string.dixa_knowledge_base_popular_topics)
        binding.includeCurrentTopics.textViewBulletinBoardTitle.show()
        binding.includeCurrentTopics.dividerTop.show()

        binding.includeSuggestedArticles.recyclerView.adapter = suggestedArticlesAdapter
        binding.includeSuggestedArticles.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.includeCurrentTopics.recyclerView.adapter = topicsAdapter
        binding.includeCurrentTopics.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Both collectors stop when the view drops below STARTED and restart on return, so no UI
        // work runs while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.combinedState().collectLatest { (suggestedArticlesState, currentTopicsState) ->
                    renderSuggestedArticles(suggestedArticlesState)
                    renderCurrentTopics(currentTopicsState)
                    binding.apply {
                        // The shared error panel shows only when both boards failed; if one board
                        // loaded, it stays visible on its own.
                        val hasError = suggestedArticlesState is BoardState.Error && currentTopicsState is BoardState.Error
                        includeErrorContent.root.setVisible(hasError)
                    }
                }
            }
        }

        // Navigation events run in a separate coroutine so a slow render of the boards never
        // delays them.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeState()
            }
        }
    }

    private fun bindListeners(): DixaFragmentOverviewBinding = binding.apply {
        includeToolbar.imageViewArrowBack.setDebouncedClickListener { viewModel.navigateBack() }

        includeToolbar.searchEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }

        // Refresh reloads both boards together, because the error panel covers both.
        includeErrorContent.buttonRefresh.setDebouncedClickListener { viewModel.fetchOverview() }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) viewModel.openSearch()
    }

    // Flattens the categories into list items; an expanded category is followed by its sub-topics,
    // its popular articles and, when it holds more articles than shown, a "view all" item.
    private fun buildTopicItems(
        boardCategories: List<BoardCategory>,
        depth: Int
    ): List<BindableItem<Any, out ViewBinding>> {
        // Output is depth first: each category comes straight before its own sub-tree, so nesting
        // reads in list order.
        val list = mutableListOf<BindableItem<Any, out ViewBinding>>()
        boardCategories.forEach { category ->
            val categoryItem = BoardItem(
                boardCategory = category,
                onToggleSection = ToggleSectionRef(viewModel),
                depth = depth - 1
            )
            val itemsForBranch = if (category.hasSubTopicsAndPopularArticles) {
                // A missing articlesInfo counts as 0, so no "view all" item is added unless more
                // articles exist than are listed.
                val viewAllButton = if ((category.articlesInfo?.totalCount ?: 0) > category.popularArticles.size) ClickOwner(
                    category = category,
                    onClick = CategoryArticlesRef(viewModel),
                    depth = depth
                ) else null
                // Recurses one level deeper; an empty subTopics list adds nothing.
                val subTopics = category.subTopics.let { buildTopicItems(it, depth + 1) }
                subTopics + category.popularArticles.map {
                    SearchArticleItem(
                        summary = it,
                        onClick = ArticleDetailsRef(viewModel),
                        depth = depth,
                    )
                } + listOfNotNull(viewAllButton)
            } else {
                // A collapsed or childless category shows only its header row.
                listOf()
            }
            list.addAll(listOf(categoryItem) + itemsForBranch)
        }

        return list
    }

    private fun renderSuggestedArticles(suggestedArticlesState: BoardState<ArticleSummary>): DixaFragmentOverviewBinding = binding.apply {
        when (suggestedArticlesState) {
            // Initial leaves the view as it is; nothing has been requested yet.
            BoardState.Initial -> Unit
            BoardState.Loading -> {
                includeSuggestedArticles.root.hide()
                shimmerContainerSuggestedArticles.show()
            }
            is BoardState.Success -> {
                shimmerContainerSuggestedArticles.hide()
                // An empty result keeps the section hidden, and the adapter keeps whatever list it
                // held before.
                if (suggestedArticlesState.data.isNotEmpty()) {
                    includeSuggestedArticles.root.show()
                    suggestedArticlesAdapter.submitList(suggestedArticlesState.data.map {
                        SearchArticleItem(
                            summary = it,
                            onClick = ArticleDetailsRef(viewModel),
                        )
                    })
                }
            }
            is BoardState.Error -> {
                shimmerContainerSuggestedArticles.hide()
            }
        }
    }

    private fun renderCurrentTopics(currentTopicsState: BoardState<BoardCategory>): DixaFragmentOverviewBinding = binding.apply {
        when (currentTopicsState) {
            BoardState.Initial -> Unit
            BoardState.Loading -> {
                includeCurrentTopics.root.hide()
                shimmerContainerCurrentTopics.show()
            }
            is BoardState.Success -> {
                shimmerContainerCurrentTopics.hide()
                includeCurrentTopics.root.show()
                // Top level categories start at depth 1, so their headers get depth 0.
                topicsAdapter.submitList(buildTopicItems(currentTopicsState.data, depth = 1))
            }
            is BoardState.Error -> {
                // On error the section stays hidden as Loading left it; the shared error panel
                // deals with the failure.
                shimmerContainerCurrentTopics.hide()
            }
        }
    }

    private suspend fun observeState() {
        viewModel.observeState()
            .collectLatest { state ->
                when (state) {
                    is State.DetailsState -> {
                        navigate(OverviewFragmentDirections.toDetails())
                    }
                    is State.SearchState -> {
                        navigate(OverviewFragmentDirections.toArticleSearch(sessionLogging = state.sessionLogging))
                    }
                    is State.BackState -> {
                        // Going back is finished by the view model; this only reports that the
                        // screen is ready.
                        viewModel.notifyChildReady()
                    }
                    is State.CategoryDetailsState -> {
                        navigate(OverviewFragmentDirections.toCategoryDetails(state.categoryId))
                    }
                    else -> {}
                }
            }
    }
}
