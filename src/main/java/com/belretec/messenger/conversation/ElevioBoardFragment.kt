/*
 * Shows a short list of article summaries for a knowledge board. The view model is resolved when
 * the fragment is constructed. onViewCreated sets up the list and the search bar, calls
 * initialize, and then collects the view model's state while the fragment is started. Each
 * ListResult is rendered: Loading shows the spinner, Success hands the items to a paging adapter
 * that displays at most three rows, and Error hides the list and shows a message.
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

internal class ElevioBoardFragment : BaseFragment<KnowledgeViewModel>(R.layout.dixa_elevio_board) {
    // Resolved eagerly from the SDK's own dependency container
    override val viewModel: KnowledgeViewModel = KoinStarter.run {
        // Loads the knowledge-base module before the root-scope lookup below, so that the lookup
        // has a definition to resolve.
        loadModules(knowledgeBaseModule)
        koinApp.koin.scopeRegistry.rootScope.get(KnowledgeViewModel::class, null)
    }

    val binding: BoardSearchBinding by viewBindingFragment { fragment -> BoardSearchBinding.bind(fragment.containerChild) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            boardItemList.adapter = boardAdapter
            boardItemList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            boardItemList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            searchLayout.setDebouncedClickListener { requireActivity().finish() }
            searchBar.apply {
                // Because the bar cannot take focus, a tap goes to the click listener instead of
                // starting text input.
                isFocusable = false
                setDebouncedClickListener {
                    viewModel.close()
                }
                hint = viewModel.getSearchBarPlaceholder()
            }
        }
        viewModel.initialize()
        // launchWhenStarted pauses collection while the fragment is below STARTED, and
        // collectLatest cancels an unfinished renderState when a newer state arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest(::renderState)
        }
    }

    private val boardAdapter = object : ItemAdapter<ArticleSummary>() {
        private val maxItems: Int = 3

        // Caps the displayed rows, so 10 loaded summaries show as 3 and 2 summaries show as 2.
        override fun getItemCount() = minOf(maxItems, super.getItemCount())
    }

    private suspend fun renderState(state: ListResult<ArticleSummary>) {
        with(binding) {
            when (state) {
                is ListResult.Loading -> {
                    loadingIndicator.show()
                }
                is ListResult.Success -> {
                    boardItemList.show()
                    // A new flag is created for each Success render, so every submitted list
                    // starts with the flag set to true when it reaches the mapper.
                    val isFirstItem = Ref.BooleanRef().apply { element = true }
                    // submitData suspends, so if a newer state cancels this render, the hide call
                    // below is never reached.
                    boardAdapter.submitData(
                        PagingData.from(state.data)
                            .map(ConnectionStateCollector(isFirstItem, this@ElevioBoardFragment))
                    )
                    loadingIndicator.hide()
                }
                is ListResult.Error -> {
                    boardItemList.hide()
                    loadingIndicator.hide()
                    errorMessage.show()
                }
                is ListResult.Idle -> {}
            }
        }
    }
}
