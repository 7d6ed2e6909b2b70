/*
 * Hosts the conversation screens as child fragments, handing the SessionViewModel a
 * FragmentNavigator built on childFragmentManager so that view model drives navigation. A
 * conversation id from the arguments is copied in onCreate, opened once the view exists and then
 * cleared. openConversation lets callers open another conversation later, and onDestroyView clears
 * the view model before the view goes away.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.belretec.messenger.R

internal class ConversationHostFragment : BaseFragment<SessionViewModel>(R.layout.dixa_host_fragment_layout) {

    override val viewModel = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(SessionViewModel::class, null)
    private val adapter: AttachmentListener by lazy { FragmentNavigator(childFragmentManager) }
    private var conversationId: String? = null

    private val binding by viewBindingFragment { FrameBinding.bind(it.containerChild) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments?.getString("conversationId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigateTo(adapter)
        // Restored child fragments mean the flow is already showing, so the start step runs only
        // on an empty container.
        if (childFragmentManager.fragments.isEmpty()) {
            viewModel.onStartClicked()
        }
        val pendingId = conversationId
        if (pendingId != null) {
            viewModel.openConversation(ConversationParcelable(pendingId))
            // Clearing the id stops a later onViewCreated on the same instance, such as a return
            // from the back stack, from opening it again.
            conversationId = null
        }
    }

    override fun onDestroyView() {
        viewModel.clear()
        super.onDestroyView()
    }

    fun openConversation(conversationId: String) {
        viewModel.openConversation(ConversationParcelable(conversationId))
    }

    companion object {
        fun newInstance(conversationId: String?): ConversationHostFragment {
            val fragment = ConversationHostFragment()
            fragment.arguments = bundleOf("conversationId" to conversationId)
            return fragment
        }
    }
}
