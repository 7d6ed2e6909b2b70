/*
 * Shows a searchable, paged list of article summaries, with animated entry and exit. On view
 * creation it sets up insets, click listeners and the list (search items plus a load-state
 * footer). It then starts three lifecycle coroutines: one maps paging load states onto the
 * progress, empty, error and list views; one turns typed text into debounced, distinct queries and
 * submits their paging results to the adapter; one collects socket events. A background overlay
 * fades out on entry. Back navigation runs the reverse animation, which calls navigateBack only
 * when it finishes.
 */
package com.belretec.messenger.conversation

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belretec.messenger.R
import dev.chrisbanes.insetter.applyInsetter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

internal class SearchFragment : BaseFragment<SearchViewModel>(R.layout.dixa_fragment_search) {

    /**
     * The view model is resolved from the Koin root scope only after knowledgeBaseModule has been
     * passed to loadModules in the same block.
     */
    override val viewModel: SearchViewModel = KoinStarter.run {
        loadModules(knowledgeBaseModule)
        koinApp.koin.scopeRegistry.rootScope.get()
    }

    val binding by viewBindingFragment { SearchArticlesBinding.bind(it.containerChild) }
    private val searchAdapter = ItemAdapter<ArticleSummary>()

    /**
     * The footer is appended after the search items in one ConcatAdapter, so the load-state row
     * scrolls with the results.
     */
    private val concatAdapter: ConcatAdapter = searchAdapter.withLoadStateFooter(
        LoadStateItemAdapter()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupClickListeners()
        binding.apply {
            searchArticles.apply {
                adapter = concatAdapter
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

                // Scrolling drives animateToolbar, sliding the toolbar out of view or back in.
                addOnScrollListener(
                    ScrollVisibilityListener { show -> animateToolbar(show) }
                )

                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ColorDrawable(getColor(R.color.dixa_light_neutral)))
                    addItemDecoration(this)
                }

                binding.toolbar.root.addOnLayoutChangeListener(
                    ToolbarLayoutChangeListener(this, binding)
                )
            }
        }

        binding.toolbar.apply {
            binding.viewStatusBar.setBackgroundColor(viewModel.settings.gradientColors.first)
            layoutTopSection.setGradientBackground(viewModel.settings.gradientColors)
            editTextSearch.requestFocus()
        }

        // animate background dim
        binding.viewBackground.post {
            fadeOutBackground()
        }
        // The overlay gets its gradient start colour now, before the posted fade runs.
        binding.viewBackground.setBackgroundColor(viewModel.settings.gradientColors.first)

        // setup listeners
        lifecycleScope.launchWhenStarted {
            // react to paging load state changes
            searchAdapter.loadStateFlow.collectLatest { updateLoadStates(it) }
        }

        lifecycleScope.launchWhenStarted {
            // Text changes become a callback flow. A debounce of 1000 ms lets a query through only
            // after a second without new input, and distinctUntilChanged drops repeats.
            // transformLatest cancels a running search when a new query arrives. Each result is a
            // pair: its second part goes to showNoResults and its first is submitted to the
            // adapter.
            val searchQueries = callbackFlow(SearchTextFlow(this@SearchFragment))
            NonBlankStringFlow(NullToEmptyStringFlow(searchQueries).debounce(1000))
                .distinctUntilChanged()
                .transformLatest { emitPagingSearch(viewModel, it) }
                .collectLatest { showNoResults(it.second); submitPagingData(it.first) }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.socketEvents().collectLatest(ContentStateCollector(this@SearchFragment))
        }
    }

    private fun animateToolbar(show: Boolean): SearchArticlesBinding {
        with(binding) {
            val toolbarLayout = toolbar.root
            // Hiding shifts the toolbar up by its own height plus the status bar view height. For
            // example, a 56 px toolbar and a 24 px status bar give -80.
            val toolbarTopMargin = if (show) 0.0f else -toolbarLayout.height.toFloat() - viewStatusBar.height
            toolbarLayout.animate()
                .translationY(toolbarTopMargin)
                .setInterpolator(AccelerateInterpolator())

            return binding
        }
    }

    /**
     * submitData suspends while this paging data is in use, which is why the caller collects with
     * collectLatest so a new query replaces the old one.
     */
    internal suspend fun submitPagingData(pagingData: PagingData<ArticleSummary>) {
        // A mutable flag starting at true, shared with the mapper created for this one submission.
        val isFirst = Ref.BooleanRef().apply { element = true }
        searchAdapter.submitData(
            pagingData.map(
                ArticleSourceLoadCoroutine(isFirst, this)
            )
        )
    }

    private fun fadeOutBackground() {
        with(binding) {
            val bg = viewBackground
            val searchLayout = initSearch
            val topMarginTo = resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin)
            val topMarginFrom = resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin_anim)
            // Runs from 1 to 0 over 250 ms, so the overlay alpha falls while the search layout
            // alpha rises.
            val anim = ValueAnimator.ofFloat(1f, 0f)
            anim.duration = 250
            anim.interpolator = AccelerateInterpolator()
            anim.addUpdateListener {
                with(searchLayout) {
                    root.isVisible = true
                    val transition = it.animatedValue as Float
                    // Blends the two margins. A transition of 1 gives topMarginFrom and 0 gives
                    // topMarginTo; for example, from 100 and to 40 at 0.5 gives 70.
                    val leadingTopMargin = ((topMarginFrom - topMarginTo) * transition) + topMarginTo
                    bg.alpha = transition
                    root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = leadingTopMargin.toInt()
                    }
                    root.alpha = 1f - transition
                    // At the final value the overlay is taken out of layout.
                    if (transition == 0f) bg.isGone = true
                }
            }
            anim.start()
        }
    }

    private fun fadeInBackground() {
        with(binding) {
            val bg = viewBackground
            val searchLayout = initSearch
            val topMarginTo = resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin)
            val topMarginFrom = resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin_anim)
            // The overlay is made visible again, since the entry fade left it gone.
            bg.isGone = false
            val anim = ValueAnimator.ofFloat(1f, 0f)
            anim.duration = 250
            anim.interpolator = AccelerateInterpolator()
            anim.addUpdateListener {
                with(searchLayout) {
                    root.isVisible = true
                    val transition = it.animatedValue as Float
                    // The reverse of the entry blend: a transition of 1 gives topMarginTo and 0
                    // gives topMarginFrom. The overlay alpha rises from 0 to 1.
                    val leadingTopMargin = ((topMarginFrom - topMarginTo) * (1.0 - transition)) + topMarginTo
                    bg.alpha = 1f - transition
                    root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = leadingTopMargin.toInt()
                    }
                    root.alpha = transition
                    // Navigation waits until the animator reaches its end value.
                    if (transition == 0f) viewModel.navigateBack()
                }
            }
            anim.start()
        }
    }

    /**
     * An empty query clears the text and shows the no-result view. Otherwise the text is set to an
     * HTML-formatted message containing the query and the view is hidden. The binding is returned.
     */
    internal fun showNoResults(query: String) = with(binding.noResult) {
        if (query.isEmpty()) {
            textViewNoResults.text = ""
            root.show()
        } else {
            textViewNoResults.formatText(getString(R.string.dixa_knowledge_base_no_results, query), "text/html")
            root.hide()
        }
        this
    }

    private fun setupClickListeners() = binding.apply {
        toolbar.apply {
            imageViewArrowBack.setDebouncedClickListener {
                fadeInBackground()
            }
            // The clear icon empties the field and resets the no-result view through the
            // empty-query path.
            textInputLayoutSearch.setEndIconOnClickListener {
                editTextSearch.text?.clear()
                showNoResults("")
            }
        }
        // Refresh starts a new collection of SearchQueryCollector while the fragment is started.
        errorContent.refreshButton.setDebouncedClickListener {
            lifecycleScope.launchWhenStarted { SearchQueryCollector(this@SearchFragment, binding).collect() }
        }
    }

    /**
     * Branches are tested in order, so an append that reached the end of pagination is handled by
     * the second branch even when refresh is an Error.
     */
    private fun updateLoadStates(combinedLoadStates: CombinedLoadStates) = binding.apply {
        when {
            combinedLoadStates.refresh is LoadState.Loading -> {
                // show the loading view when searching a new query
                arrayOf(initSearch.root, noResult.root, searchArticles).forEach {
                    it.hide()
                }
                progressBar.show()
                errorContent.root.setVisible(false)
            }

            // all pages loaded
            combinedLoadStates.append is LoadState.NotLoading &&
                (combinedLoadStates.append as LoadState.NotLoading).endOfPaginationReached -> {
                // After the last page, the list or the no-result view is shown depending on
                // whether any item arrived.
                val hasItems = searchAdapter.itemCount > 0
                progressBar.hide()
                initSearch.root.hide()
                searchArticles.setVisible(hasItems)
                noResult.root.setVisible(!hasItems)
            }

            // display error if the refresh failed
            combinedLoadStates.append is LoadState.NotLoading ||
                combinedLoadStates.refresh is LoadState.Error -> {
                initSearch.root.hide()
                progressBar.hide()
                val error = combinedLoadStates.refresh is LoadState.Error
                searchArticles.setVisible(!error)
                errorContent.root.setVisible(error)
            }

            else -> DixaLogger.info("loadStateFlow unhandled state, refresh: ${combinedLoadStates.refresh}, append: ${combinedLoadStates.append}")
        }
    }

    private fun setupInsets() = binding.apply {
        rootLayout.applyInsetter(InsetsConfigurator)

        // Sizes the status bar view to the top status-bar inset and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            viewStatusBar.updateLayoutParams {
                height = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            windowInsets
        }
    }

    /**
     * Starts the exit animation and answers true at once; navigateBack runs later, when the
     * animation ends.
     */
    override fun isReady(): Boolean {
        fadeInBackground()
        return true
    }
}
