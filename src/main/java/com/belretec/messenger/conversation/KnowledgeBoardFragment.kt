/*
 * Shows at most three knowledge-base articles in a list, driven by the view model's LoadResult
 * stream. onViewCreated sets up the adapter, divider, click handlers and placeholder, then
 * collects state while the fragment is started. renderState switches the loading indicator, list
 * and error message. On success it wraps the articles in PagingData for BoardAdapter, which limits
 * the row count.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belretec.messenger.R
import kotlinx.coroutines.flow.collectLatest

internal class KnowledgeBoardFragment : BaseFragment<KnowledgeViewModel2>(R.layout.dixa_elevio_board) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so
     * knowledgeBaseModule is loaded before the viewModel initializer below resolves the view model
     * from the root scope.
     */
    init {
        KoinStarter.loadModules(knowledgeBaseModule)
    }

    override val viewModel: KnowledgeViewModel2 =
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(KnowledgeViewModel2::class, null)

    val binding: BoardSearchBinding by viewBindingFragment { fragment ->
        BoardSearchBinding.bind(fragment.containerChild)
    }

    private val boardAdapter = BoardAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.boardItemList) {
            adapter = boardAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        binding.boardItemList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.searchLayout.setDebouncedClickListener {
            requireActivity().finish()
        }
        // With focus disabled, the bar acts only as a click target for the listener below.
        binding.searchBar.isFocusable = false

        binding.searchBar.setDebouncedClickListener {
            viewModel.navigateBack()
        }

       binding.searchBar.hint = viewModel.getSearchBarPlaceholder()

        lifecycleScope.launchWhenStarted {
            // collectLatest cancels a render still suspended in submitData when a newer state
            // arrives.
            viewModel.state.collectLatest {
                renderState(it)
            }
        }
    }

    private suspend fun renderState(state: LoadResult<KnowledgeBaseArticle>) {

        when (state) {
            LoadResult.Idle -> {
                // do nothing
            }
            LoadResult.Loading -> {
                binding.loadingIndicator.show()
            }
            is LoadResult.Error -> {
                binding.boardItemList.hide()
                binding.loadingIndicator.hide()
                binding.errorMessage.show()
            }
            is LoadResult.Success -> {
                binding.boardItemList.show()
                val pagingData = PagingData.from(state.data)
                // tracks whether the first board item is being mapped
                var isFirstItem = true
                // Each article becomes a row; only the first one is drawn with the top divider.
                boardAdapter.submitData(pagingData.map { article ->
                    SearchArticleItem(article, isFirstItem, viewModel::openArticle).also {
                        // Cleared after the first article is mapped, so only that article receives
                        // true.
                        isFirstItem = false
                    }
                })
                binding.loadingIndicator.hide()
            }
        }
    }

    class BoardAdapter : ItemAdapter<KnowledgeBaseArticle>() {

        private val maxItemCount = 3

        /**
         * Caps the rows at three: 10 articles show 3 rows, 2 articles show 2.
         */
        override fun getItemCount(): Int = maxItemCount.coerceAtMost(super.getItemCount())
    }
}
