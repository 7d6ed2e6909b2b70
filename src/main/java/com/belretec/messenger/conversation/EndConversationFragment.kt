/*
 * Shows the end-conversation confirmation screen and wires it to an AuthStateViewModel taken from
 * the Koin root scope. State updates go to an EndConversationStateHandler bound to this fragment.
 * The close and cancel buttons both call onClose, and only the end button calls
 * setEndConversationState.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import com.belretec.messenger.R

internal class EndConversationFragment :
    BaseFragment<AuthStateViewModel>(R.layout.dixa_fragment_end_conversation) {

    /**
     * Binds to containerChild inside the base layout, not to the fragment's root view.
     */
    val binding by viewBindingFragment { EndConversationBinding.bind(it.containerChild) }
    override val viewModel: AuthStateViewModel = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            state.observe(EndConversationStateHandler(this@EndConversationFragment))
        }

        with(binding) {
            // Debounced so a quick double tap cannot send the action twice.
            closeEndConversationButton.setDebouncedClickListener {
                viewModel.onClose()
            }

            buttonCancel.setDebouncedClickListener {
                viewModel.onClose()
            }

            buttonEndConversation.setDebouncedClickListener {
                viewModel.setEndConversationState()
            }
        }
    }

    companion object {
        fun newInstance() = EndConversationFragment()
    }
}
