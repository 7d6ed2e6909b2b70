/*
 * Searches knowledge base articles as the user types and shows the paged results in a list with a
 * load-state footer. Edits in the search field enter a callbackFlow, wait for one second of quiet,
 * are trimmed and de-duplicated, and transformLatest then switches to the view model's paging
 * stream for the newest query. Each page-and-query pair updates the no-results text and is handed
 * to the adapter. A separate collector turns the adapter's load states into visibility of the
 * progress bar, list, no-results and error views. Entry and exit animate a panel and a background
 * view, and the exit animation's last frame asks the view model to navigate back.
 */
package com.belretec.messenger.conversation

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belretec.messenger.R
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.jvm.internal.Ref

internal class SearchFragment2 : BaseFragment<ArticleSearchViewModel>(R.layout.dixa_fragment_search) {

    /**
     * Init blocks and property initializers run in declaration order, so the modules are loaded
     * before the viewModel initializer below asks Koin for its instance.
     */
    init {
        KoinStarter.loadModules(knowledgeBaseModule)
    }

    override val viewModel: ArticleSearchViewModel = KoinStarter.koinApp
        .koin.scopeRegistry.rootScope.get(ArticleSearchViewModel::class, null)

    private val binding: SearchArticlesBinding by viewBindingFragment { SearchArticlesBinding.bind(it.containerChild) }

    private val searchAdapter = ItemAdapter<KnowledgeBaseArticle>()

    /**
     * The footer adapter follows the append load state, so its item sits after the articles while
     * a further page loads or fails.
     */
    private val concatAdapter = searchAdapter.withLoadStateFooter(
        footer = LoadStateItemAdapter(),
    )

    /**
     * An empty query shows the no-results root with blank text. A non-empty query hides the root
     * and fills in the HTML message; applyLoadStates decides later whether that message is shown.
     */
    private fun updateNoResultsText(query: String): NoResultsBinding {
        return binding.noResult.apply {
            if (query.isEmpty()) {
                root.show()
                textViewNoResults.text = ""
            } else {
                root.hide()
                textViewNoResults.formatText(
                    getString(R.string.dixa_knowledge_base_no_results, query),
                    "text/html",
                )
            }
        }
    }

    private fun setupToolbar() = binding.apply {
        toolbar.apply {
            // The back arrow plays the exit animation, which calls navigateBack only when it
            // reaches its last frame.
            imageViewArrowBack.setClickListener { showInitSearch() }
            textInputLayoutSearch.setEndIconOnClickListener {
                onClearClicked()
            }
        }
        // Refresh retries the failed load; the collector started in onViewCreated updates the views.
        errorContent.refreshButton.setClickListener {
            searchAdapter.retry()
        }
    }

    /**
     * The branch order matters: the second branch also matches append NotLoading, so the
     * end-of-pagination check must come before the general one. Any other mix, such as append
     * Loading with refresh NotLoading, is only logged.
     */
    private fun applyLoadStates(states: CombinedLoadStates) = binding.apply {
        if (states.refresh is LoadState.Loading) {
            listOf<View>(initSearch.root, noResult.root, searchArticles).forEach { it.hide() }
            progressBar.show()
            errorContent.root.setVisible(false)
        } else if (states.append is LoadState.NotLoading && (states.append as LoadState.NotLoading).endOfPaginationReached) {
            // Only searchAdapter is counted, so the footer item in concatAdapter does not make an
            // empty result look non-empty; with 0 articles the no-results view replaces the list.
            val isResultNotEmpty = searchAdapter.itemCount > 0

            progressBar.hide()
            initSearch.root.hide()
            searchArticles.setVisible(isResultNotEmpty)
            noResult.root.setVisible(isResultNotEmpty.not())
        } else if (states.append is LoadState.NotLoading || states.refresh is LoadState.Error) {
            initSearch.root.hide()
            progressBar.hide()
            // When refresh failed, the list is hidden and the error content with its refresh
            // button is shown instead.
            searchArticles.setVisible(states.refresh !is LoadState.Error)
            errorContent.root.setVisible(states.refresh is LoadState.Error)
        } else {
            Logger.info("loadStateFlow unhandled state, refresh: ${states.refresh}, append: ${states.append}")
        }
    }

    private fun setupInsets() = binding.apply {
        rootLayout.applyInsetter {
            type(navigationBars = true) { padding() }
        }
        // The status bar top inset sets the spacer's height; the listener returns the insets it
        // received, unmodified.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
            applyStatusBarInset(v, windowInsets)
        }
    }

    private fun applyStatusBarInset(
        v: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        return binding.apply {
            viewStatusBar.apply {
                updateLayoutParams {
                    height = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                }
            }
        }.let { windowInsets }
    }

    private fun hideInitSearch() {
        val viewBackground = binding.viewBackground
        val initSearch = binding.initSearch
        val bottomMarginToolbar =
            resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin_anim)
        val bottomMarginList =
            resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin)

        // The value runs from 1 to 0 over 250 ms. If the two dimensions were 200 and 40 px, the
        // top margin at 0.5 would be 160 × 0.5 + 40 = 120, ending at the list margin of 40.
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                initSearch.root.visibility = View.VISIBLE
                val multiplier = animation.animatedValue as Float
                val bottomMargin = ((bottomMarginToolbar - bottomMarginList) * multiplier + bottomMarginList).toInt()
                // The background fades out while the panel fades in, since their alphas are m and
                // 1 − m.
                viewBackground.alpha = multiplier
                initSearch.root.updateLayoutParams<MarginLayoutParams> {
                    topMargin = bottomMargin
                }
                initSearch.root.alpha = (1 - multiplier)
                // An animator from 1f to 0f yields exactly 0f on its last frame, so the background
                // is removed from layout only once the fade is complete.
                if (multiplier == 0f) viewBackground.visibility = View.GONE
            }
        }.start()
    }

    private fun showInitSearch() {
        val viewBackground = binding.viewBackground
        val initSearch = binding.initSearch
        val bottomMarginList =
            resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin)
        val bottomMarginToolbar =
            resources.getDimensionPixelSize(R.dimen.dixa_article_details_bottom_margin_anim)
        // hideInitSearch leaves the background GONE, so it must be made visible again before it
        // can fade back in.
        viewBackground.visibility = View.VISIBLE
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                initSearch.root.visibility = View.VISIBLE
                val multiplier = animation.animatedValue as Float
                // This is the reverse path: the margin moves from the list value at 1 toward the
                // toolbar value at 0.
                val bottomMargin = ((1.0 - multiplier) *
                        (bottomMarginToolbar - bottomMarginList) + bottomMarginList).toInt()

                viewBackground.alpha = (1f - multiplier)
                initSearch.root.updateLayoutParams<MarginLayoutParams> {
                    topMargin = bottomMargin
                }
                initSearch.root.alpha = multiplier
                if (multiplier == 0f) {
                    viewModel.navigateBack()
                }
            }
        }.start()
    }

    /**
     * The toolbar slides up by its own height plus the status bar spacer's height, so it is fully
     * hidden, or slides back to 0.
     */
    private fun setToolbarVisible(isVisible: Boolean) = binding.apply {
        val bar = toolbar.root

        bar.animate()
            .translationY(
                if (isVisible) {
                    0f
                } else {
                    (-bar.height - viewStatusBar.height).toFloat()
                },
            )
            .setInterpolator(AccelerateInterpolator())
    }

    private suspend fun submitPagingData(data: PagingData<KnowledgeBaseArticle>) {
        // Each submitted PagingData gets its own flag, starting as true, which the page builder
        // receives together with this fragment while it maps every article.
        val firstRun = Ref.BooleanRef().apply { element = true }
        val moddedList = data.map(ArticleListPageBuilder(firstRun, this))

        searchAdapter.submitData(moddedList)
    }

    private fun onClearClicked() {
        // Clearing the text also fires the text watcher, which sends an empty string that later
        // becomes an empty PagingData.
        binding.toolbar.editTextSearch.text?.clear()
        updateNoResultsText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupToolbar()
        binding.apply {
            searchArticles.apply {
                adapter = concatAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // To hide/show top bar
                addOnScrollListener(ScrollVisibilityListener { isVisible -> setToolbarVisible(isVisible) })
                // Divider
                val dividerDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
                dividerDecoration.setDrawable(
                    ColorDrawable(binding.getColor(R.color.dixa_light_neutral))
                )
                addItemDecoration(dividerDecoration)
            }
            toolbar.root.addOnLayoutChangeListener(
                RecyclerPaddingListener(
                    searchArticles,
                    binding,
                ),
            )

            // Set colors
            toolbar.apply {
                binding.viewStatusBar.setBackgroundColor(viewModel.settings.gradientColors.first)
                layoutTopSection.setGradientBackground(viewModel.settings.gradientColors)
            }

            toolbar.editTextSearch.requestFocus()
            // Posting delays the entry animation until the current setup of the view hierarchy has
            // finished.
            viewBackground.post { hideInitSearch() }

            viewBackground.setBackgroundColor(
                viewModel.settings.gradientColors.first,
            )
        }

        // launchWhenStarted pauses this collection whenever the lifecycle drops below STARTED.
        lifecycleScope.launchWhenStarted {
            searchAdapter.loadStateFlow
                .collectLatest { applyLoadStates(it) }
        }

        lifecycleScope.launchWhenStarted {
            val flow = callbackFlow {
                val searchField = binding.toolbar.editTextSearch
                val watcher = searchField.doAfterTextChanged { trySend(it?.toString()) }
                // When the collector is cancelled, awaitClose removes the watcher so the field no
                // longer holds a reference to this flow.
                awaitClose { searchField.removeTextChangedListener(watcher) }
            }

            // Example: typing "ab " quickly sends only the last value after one second without
            // edits. It is trimmed to "ab" and dropped if the previous query was also "ab". A
            // newer query cancels the collection of the older search stream.
            flow
                .filterNotNull()
                .debounce(1_000)
                .map { it.trim() }
                .distinctUntilChanged()
                .transformLatest { text ->
                    if (text.isNullOrBlank()) {
                        // A blank query trims to "", so the empty page is paired with "" and the
                        // no-results text is cleared.
                        emit(PagingData.empty<KnowledgeBaseArticle>() to text)
                    } else {
                        (viewModel::searchArticles)(text)
                            .collect { pd: Pair<PagingData<KnowledgeBaseArticle>, String> ->
                            emit(pd)
                        }
                    }
                }
                // Update view when new paging data is emitted, with the query it answers
                .collectLatest { (data, query) ->
                    updateNoResultsText(query)
                    // submitData keeps suspending while it consumes this PagingData, so
                    // collectLatest cancelling it when the next pair arrives is what lets new
                    // results replace old ones.
                    submitPagingData(data)
                }
        }

        lifecycleScope.launchWhenStarted {
            // Each event from the view model updates both the connection state overlay on the
            // frame container and the error view's refresh button.
            viewModel.getEvents().collectLatest {
                applyConnectionState(it, binding.frameContainer)
                binding.errorContent.updateRefreshButton(it)
            }
        }
    }

    override fun isReady(): Boolean {
        // The exit animation starts and true is returned at once; navigation happens only when the
        // animation ends.
        showInitSearch()
        return true
    }

}
