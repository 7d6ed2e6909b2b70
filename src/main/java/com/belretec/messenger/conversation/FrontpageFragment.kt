/*
 * Shows the messenger's start screen from the view model's state. Setting up the view wires the
 * bulletin board list and the click handlers, then observes the UI and identification states and
 * collects the view model's state and the unread count on the view's lifecycle. handleUiState
 * picks the one panel that a state shows, and content goes on to showContent, which fills the
 * greeting, the agent photos, the start or continue button, the knowledge board and the bulletin
 * items. Bulletin clicks come back through openBulletinBoardContent and the expand and collapse
 * methods, which forward to the view model.
 */
package com.belretec.messenger.conversation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belretec.messenger.R
import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.ElevioDisplayType
import com.belretec.messenger.settings.data.entity.SettingsDto
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView
import kotlinx.coroutines.launch

/**
 * The start screen: a new conversation or the open one with its unseen messages, the previous
 * conversations, the knowledge base, the contact form and the bulletin board.
 */
internal class FrontpageFragment : BaseFragment<FrontPageViewModel>(R.layout.dixa_fragment_frontpage) {

    /**
     * Resolved from the container's root scope when the fragment object is constructed, before any
     * view exists.
     */
    override val viewModel: FrontPageViewModel =
        KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(FrontPageViewModel::class, null)

    val binding by viewBindingFragment(FrontPageBindingMapper())

    /**
     * One adapter serves the fragment's whole life; showContent submits a fresh list to it each
     * time content arrives.
     */
    private val bulletinBoardAdapter = DiffAdapter<BoardItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.bulletinBoard.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            content.bulletinBoard.recyclerView.adapter = bulletinBoardAdapter
            // Each handler gets the fragment so that it can call back into it.
            toolbar.imageViewCloseFrontPage.setDebouncedClickListener(CloseFrontPageClickHandler(this@FrontpageFragment))
            content.buttonViewPreviousConversations.setDebouncedClickListener(ViewClickDispatcher(this@FrontpageFragment))
            content.buttonFindArticles.setDebouncedClickListener(FindArticlesClickHandler(this@FrontpageFragment))
            contactUs.buttonContactUs.setDebouncedClickListener(ContactUsClickHandler(this@FrontpageFragment))
        }
        viewModel.state.observe(HandleUiStateReference(this))
        viewModel.bannerState.observe(ObserveIdentityStateReference(this))
        // Launched on the view lifecycle's scope, so this collection and the badge one below are
        // cancelled when the view is destroyed and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch { CollectStateCoroutine(this@FrontpageFragment).invoke(this) }
        // The unseen badge shows the unread count.
        viewLifecycleOwner.lifecycleScope.launch {
            KoinStarter.koinApp.koin.scopeRegistry.rootScope.get(UnreadMessagesStore::class, null).unreadCount.collect { unseen ->
                binding.content.constraintLayoutUnseenMessagesBadge.isVisible = unseen > 0
                // The badge caps at two digits: a count of 7 shows "7", 99 shows "99" and 100 or
                // more shows "99+"; at 0 the badge is hidden by the line above.
                binding.content.root.findViewById<TextView>(R.id.textViewUnseenMessagesBadge)!!.text = if (unseen <= 99) "$unseen" else "99+"
            }
        }
    }

    /**
     * Loading, the page, a ban, or an error with its retry: exactly one of them shows.
     */
    fun handleUiState(state: ResultState): FrontPageBinding = binding.apply {
        // A ban is an error whose reason is USER_BANNED; it gets its own panel and no retry panel.
        val banned = state is ResultState.Error && state.reason == ChatStatusEvent.USER_BANNED
        // Idle shows only the loading panel; Content hides loading, error and banned, and
        // showContent then turns the content panel on.
        loading.root.isVisible = state is ResultState.Idle
        error.root.isVisible = state is ResultState.Error && !banned
        this.banned.root.isVisible = banned
        when (state) {
            is ResultState.Content -> showContent(state.data)
            is ResultState.Error -> {
                content.root.isVisible = false
                contactUs.root.isVisible = false
                // The retry listener is set again on every error so that it carries the current
                // error state.
                error.buttonRefreshFrontpage.setDebouncedClickListener(FrontpageErrorClickHandler(this, this@FrontpageFragment, state))
            }
            ResultState.Idle -> {
                content.root.isVisible = false
                contactUs.root.isVisible = false
            }
        }
    }

    private fun FrontPageBinding.showContent(data: HomeState.Success) {
        // In the form-only widget mode the page offers the contact form instead of starting or
        // browsing conversations.
        val formOnly = data.widgetMode == WidgetMode.Type.FORM_WITHOUT_CONVERSATION_WIDGET_MODE
        val agents = data.organizationInfo.agents
        contactUs.root.isVisible = formOnly
        content.root.isVisible = true
        // The toolbar takes the first of the theme's gradient colors.
        toolbar.frontPageToolbar.setBackgroundColor(data.organizationInfo.theme.gradientColors.first)
        // A blank title or subtitle leaves the text the view already shows.
        data.organizationInfo.greetingMessages.title.takeIf { it.isNotBlank() }?.let { content.textViewTitle.text = it }
        data.organizationInfo.greetingMessages.subtitle.takeIf { it.isNotBlank() }?.let { content.textViewSubTitle.text = it }
        // The photos pair up in order: the left view gets the first agent, the middle the second,
        // the right the third.
        listOf(content.imageViewAgentLeftPhoto, content.imageViewAgentPhoto, content.imageViewAgentRightPhoto)
            .zip(listOf(agents.firstAgentInfo, agents.secondAgentInfo, agents.thirdAgentInfo))
            .forEach { (view, agent) -> view.showAgent(agent) }
        listOf(contactUs.leftAgentPhoto, contactUs.topAgentPhoto, contactUs.rightAgentPhoto)
            .zip(listOf(agents.firstAgentInfo, agents.secondAgentInfo, agents.thirdAgentInfo))
            .forEach { (view, agent) -> view.showAgent(agent) }

        // The open conversation is continued; without one a new one is started.
        val open = data.openConversations.firstOrNull()
        // In form-only mode the button is hidden, though its text and listener are still set
        // below.
        content.buttonStartNewConversation.isVisible = !formOnly
        content.buttonStartNewConversation.setText(
            if (open == null) R.string.dixa_frontpage_start_new_conversation else R.string.dixa_frontpage_continue_conversation
        )
        // With no open conversation the button starts a new one; otherwise it continues the first
        // open conversation in the list.
        content.buttonStartNewConversation.setDebouncedClickListener(
            if (open == null) StartTimerClickListener(this@FrontpageFragment) else ConversationClickListener(this@FrontpageFragment, open)
        )

        // For example, a normal widget mode with zero previous conversations hides this button.
        content.buttonViewPreviousConversations.isVisible = !formOnly && data.previousConversations.isNotEmpty()
        content.elevio.isVisible = data.knowledgeBaseIntegrationType != KnowledgeBaseType.Disabled
        showKnowledgeBoard(data)
        data.findArticlesButtonLabel.takeIf { it.isNotBlank() }?.let { content.buttonFindArticles.text = it }

        // An empty board hides its section, and the empty list submitted below clears any items
        // shown earlier.
        content.bulletinBoard.root.isVisible = data.bulletinBoard.isNotEmpty()
        bulletinBoardAdapter.submitList(data.bulletinBoard.map { item ->
            when (item) {
                is BoardItem.BoardItems -> BulletBoardItem(item, BulletinBoardOpener(this@FrontpageFragment))
                // The header collapses the board, while a show-more item toggles it.
                BoardItem.Header -> BoardItemBinder(item, BulletinBoardCollapseAction(this@FrontpageFragment))
                is BoardItem.ShowMore -> BoardItemBinder(item, BulletinBoardToggle(this@FrontpageFragment))
            }
        })
    }

    /**
     * The knowledge base's board (its search bar and first articles) shows under the page's buttons
     * where the knowledge base's settings put related articles on the home page.
     */
    private fun FrontPageBinding.showKnowledgeBoard(data: HomeState.Success) {
        // A board class is chosen only when the active integration's display type asks for related
        // articles on the home page; any other display type, a missing integration or Disabled
        // gives null.
        val board = when (data.knowledgeBaseIntegrationType) {
            KnowledgeBaseType.NativeKnowledge -> ElevioBoardFragment::class.java.takeIf {
                data.nativeKnowledgeIntegration?.displayType == SettingsDto.NativeKnowledge.DisplayType.DisplayRelatedArticlesOnTheHomePage
            }
            KnowledgeBaseType.Elevio -> KnowledgeBoardFragment::class.java.takeIf { data.elevioIntegration?.displayType == ElevioDisplayType.DISPLAY_RELATED }
            KnowledgeBaseType.Disabled -> null
        }
        // With no board the container is only hidden, and a fragment already in it stays.
        content.inlineSearchFragmentContainer.isVisible = board != null
        // The fragment is replaced only when the container holds a different class, so showing
        // content again keeps the existing board fragment.
        if (board != null && childFragmentManager.findFragmentById(R.id.inlineSearchFragmentContainer)?.javaClass != board) {
            childFragmentManager.beginTransaction().replace(R.id.inlineSearchFragmentContainer, board, null).commit()
        }
    }

    /**
     * A local avatar is shown from its resource with the value 12, a remote one by its URL, and no
     * avatar shows the name alone.
     */
    private fun AgentPhotoView.showAgent(agent: DefaultAgent) {
        when (val avatar = agent.avatarImageResource) {
            is ImageSource.LocalImage -> setAgentResource(agent.name, avatar.imageResId, 12)
            is ImageSource.RemoteImage -> setAgent(agent.name, avatar.url)
            null -> setAgent(agent.name, null)
        }
    }

    /**
     * No conversation can be started while the identity is being verified. Where the settings want a
     * claim that no session has verified, the server waits for it: Start opens the claim screen, which
     * ends that wait.
     */
    fun observeIdentityState(identificationState: IdentificationState) {
        // && binds tighter than ||, so this reads: not loading, or CLAIMED theme with no
        // connection; for example, Loading with a VERIFIED theme disables the button.
        binding.content.buttonStartNewConversation.isEnabled = identificationState != IdentificationState.Loading ||
            viewModel.settingsComponent.theme == VisitorStatus.CLAIMED && !viewModel.component.isConnected()
    }

    fun openBulletinBoardContent(content: BoardItem.BoardItems) {
        // Opens a new ticket prefilled with the bulletin item's title and content.
        viewModel.openNewTicket(content.title, content.content)
    }

    fun expandOrCollapseBulletinBoard() {
        // Expanding and collapsing both go through this same view model call.
        viewModel.refreshEventSender()
    }

    /**
     * Collapsing shortens the page, so it scrolls back to the board's top.
     */
    fun collapseBulletinBoard() {
        expandOrCollapseBulletinBoard()
        binding.content.scrollView.smoothScrollTo(0, binding.content.bulletinBoard.root.top)
    }
}
