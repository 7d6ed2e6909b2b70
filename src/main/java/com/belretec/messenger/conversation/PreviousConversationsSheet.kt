/*
 * Shows a list of conversations in a bottom-sheet dialog that opens fully expanded at full screen
 * height. newInstance stores the conversations in the arguments. onViewCreated reads them back,
 * wraps each one in a ConversationItem with the settings title and a selection callback, and
 * submits them to the adapter in reverse order. onStart then sizes and expands the sheet and wires
 * the close button. Choosing an item hands its conversation to the navigator view model.
 */
package com.belretec.messenger.conversation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belretec.messenger.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.windowInsetTypesOf

internal class PreviousConversationsSheet :
    BaseBindingFragment<ConversationNavigator>(R.layout.dixa_fragment_previous_conversations) {

    /**
     * Resolved once, when the fragment is constructed, from the Koin root scope after
     * networkModule is loaded.
     */
    override val viewModel: ConversationNavigator = KoinStarter.run {
        loadModules(networkModule)
        koinApp.koin.scopeRegistry.rootScope.get(ConversationNavigator::class, null)
    }

    val binding: PreviousConversationsBinding by viewBindingScreen(BindingFactory())
    private val previousConversationsAdapter = DiffAdapter<ConversationUiItem>()
    /**
     * Read lazily on first use. The key must match the one written by newInstance, and the value
     * is null when there are no arguments.
     */
    private val previousConversations: ArrayList<ConversationUiItem>? by lazy {
        arguments?.getParcelableArrayList<ConversationUiItem>("previous_conversations")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Insetter.builder()
            .paddingBottom(windowInsetTypesOf(navigationBars = true))
            .paddingTop(windowInsetTypesOf(statusBars = true))
            .applyToView(binding.contentLayout)
        val recyclerView = binding.previousConversations
        recyclerView.adapter = previousConversationsAdapter
        // Orientation 1 is vertical, and false keeps items in normal rather than reversed layout
        // order.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        // Needs the arguments set by newInstance, because the list is cast to a non-null List
        // here.
        val conversations = previousConversations as List<ConversationUiItem>
        val holders = conversations.map {
            ConversationItem(it, viewModel.getSettingsTitle(), ::onItemSelected)
        }.asReversed()
        previousConversationsAdapter.submitList(holders)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is the fragment view's parent. Without a View parent none of the
        // setup below runs, including the close button.
        val designBottomSheetContainer = view?.parent as? View
        if (designBottomSheetContainer != null) {
            val behavior = BottomSheetBehavior.from(designBottomSheetContainer)
            // Let the sheet fill the screen and open fully expanded.
            val params = designBottomSheetContainer.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            designBottomSheetContainer.layoutParams = params
            behavior.setSkipCollapsed(true)
            // With collapse skipped the sheet never stops half open.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            binding.closePreviousConversations.setDebouncedClickListener { dismiss() }
        }
    }

    private fun onItemSelected(conversation: ConversationParcelable) {
        viewModel.openConversation(conversation)
    }

    companion object {
        /**
         * The list is copied into an ArrayList, which the bundle needs, so later changes to the
         * caller's list do not reach the sheet.
         */
        fun newInstance(previousConversations: List<Conversation>) = PreviousConversationsSheet().apply {
            arguments = Bundle().apply { putParcelableArrayList("previous_conversations", ArrayList(previousConversations)) }
        }
    }
}
