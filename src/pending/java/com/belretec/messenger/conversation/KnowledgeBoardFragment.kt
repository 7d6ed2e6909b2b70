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

class KnowledgeBoardFragment : BaseFragment<KnowledgeViewModel2>(R.layout.dixa_elevio_board) {

    /**
     * Koin modules are loaded at construction so the root-scope lookup in the next property
     * initializer can resolve KnowledgeViewModel2.
     */
    init {
        KoinStarter.loadModules(KoinModules.knowledgeBaseModule)
    }

    val viewModel: KnowledgeViewModel2 =
        KoinStarter.koinApplication.koin.scopeRegistry.rootScope.get(KnowledgeViewModel2::class, null)

    val binding: BoardSearchBinding by viewBindingFragment { fragment ->
        BoardSearchBinding.bind(fragment.containerChild)
    }

    private val boardAdapter = BoardAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerViewBoardItem) {
            adapter = boardAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        binding.recyclerViewBoardItem.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.search.setDebouncedClickListener {
            context.stepBack()
        }
        // The bar is not focusable, so a tap triggers the click listener to open search instead of
        // raising the keyboard.
        binding.searchBar.isFocusable = false

        binding.searchBar.setDebouncedClickListener {
            viewModel.openSearch(requireContext())
        }

       binding.searchBar.hint = viewModel.searchBarPlaceholder()

        // collectLatest cancels an unfinished render when a newer state arrives, so only the
        // latest state reaches the views.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest {
                renderState(it)
            }
        }
    }

    /**
     * The error message is shown on Error but never hidden again here, so it stays visible after a
     * later Loading or Success.
     */
    private suspend fun renderState(state: LoadResult<KnowledgeBaseArticle>) {

        when (state) {
            LoadResult.Idle -> {
                // do nothing
            }
            LoadResult.Loading -> {
                binding.loadingIndicator.show()
            }
            is LoadResult.Error -> {
                binding.recyclerViewBoardItem.hide()
                binding.loadingIndicator.hide()
                binding.errorMessage.show()
            }
            is LoadResult.Success -> {
                binding.recyclerViewBoardItem.show()
                // Each Success replaces the adapter contents with a fresh static snapshot of the
                // loaded list rather than appending pages.
                val pagingData = PagingData.from(state.data)
                // tracks whether the first board item is being mapped
                var isFirstItem = true
                // The flag flips on the first mapped article and is never read, so every article
                // passes through unchanged.
                boardAdapter.submitData(pagingData.map { article ->
                    if (isFirstItem) {
                        isFirstItem = false
                    }
                    article
                })
                binding.loadingIndicator.hide()
            }
        }
    }

    /**
     * Shows at most three articles, e.g. ten loaded articles render as 3 rows, two render as 2.
     */
    class BoardAdapter : ViewBindingAdapter<KnowledgeBaseArticle>() {

        private val maxItemCount = 3

        override fun getItemCount(): Int = maxItemCount.coerceAtMost(super.getItemCount())
    }
}
