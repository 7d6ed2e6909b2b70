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

internal class ElevioBoardFragment : BaseFragment<KnowledgeViewModel>(R.layout.dixa_elevio_board) {
    // Resolved eagerly from the SDK's own dependency container
    override val viewModel: KnowledgeViewModel = DependencyHolder.run {
        // Modules are loaded before the lookup so KnowledgeViewModel can be resolved from the root
        // scope when the fragment is constructed.
        load(knowledgeModules())
        container().koinApplication.instanceRegistry.rootScope.get(KnowledgeViewModel::class, null)
    }

    val binding: BoardSearchBinding by viewBindingFragment { fragment -> BoardSearchBinding.bind(fragment.requireRootView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            recyclerViewBoardItem.adapter = boardAdapter
            recyclerViewBoardItem.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerViewBoardItem.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            search.setDebouncedClickListener { requireActivity().finish() }
            searchBar.apply {
                // Not focusable, so a tap triggers the click listener instead of opening the
                // keyboard in place.
                isFocusable = false
                setDebouncedClickListener {
                    // Falls back to the view model only when a navigation manager exists and
                    // reports it did not navigate; a null manager does nothing.
                    if (navigationManager?.navigateToArticleSearch(binding.search) == false) {
                        viewModel.onSearchRequested()
                    }
                }
                hint = viewModel.getSearchBarPlaceholder()
            }
        }
        viewModel.initialize()
        // Collection runs only while the fragment is at least started; collectLatest drops an
        // unfinished render when a newer state arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest(::renderState)
        }
    }

    private val boardAdapter = object : ItemAdapter<ArticleSummary>() {
        private val maxItems: Int = 3

        // The board shows at most three articles, e.g. ten loaded items still report a count of 3.
        override fun getItemCount() = minOf(maxItems, super.getItemCount())
    }

    private suspend fun renderState(state: BoardState<ArticleSummary>) {
        with(binding) {
            when (state) {
                is BoardState.Loading -> {
                    loadingIndicator.show()
                }
                is BoardState.Success -> {
                    recyclerViewBoardItem.show()
                    var isFirstItem = true
                    // submitData suspends, which is why renderState is a suspend function.
                    boardAdapter.submitData(
                        PagingData.from(state.data)
                            .map { article -> article.also { if (isFirstItem) isFirstItem = false } }
                    )
                    loadingIndicator.hide()
                }
                is BoardState.Error -> {
                    recyclerViewBoardItem.hide()
                    loadingIndicator.hide()
                    errorMessage.show()
                }
                is BoardState.Initial -> {}
            }
        }
    }
}
