/*
 * Drives the front page by starting three long-lived flow collections when it is created: chat
 * messages go to a HomeStateCollector that gets this view model, identity states go to
 * bannerState, and Disconnected connection states turn state into an error. flowOn moves only the
 * upstream work onto dispatchers.dispatcher, so the LiveData writes inside collect run on
 * viewModelScope's main-thread context. The navigation methods read the current state and pass
 * destinations to navigationRouter. onCleared disconnects the chat source.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class FrontPageViewModel(
    val component: ChatSource,
    private val identityComponent: StateRepository,
    val settingsComponent: FormDataSource,
    val navigationRouter: NavigationRouter,
    private val dispatchers: DispatcherProvider,
) : BaseViewModel() {

    val state = MutableLiveData<ResultState>()
    val contentItems = PendingChangeLiveData<ChatConnection.ConnectionState>()
    val bannerState = MutableLiveData<IdentificationState>()

    init {
        // collect suspends until its flow ends, so each collection needs its own coroutine;
        // calling them one after another in a single launch would keep the later ones from ever
        // starting.
        viewModelScope.launch { loadFrontPage() }
        viewModelScope.launch { observeSettings() }
        viewModelScope.launch { observeIdentity() }
    }

    private suspend fun loadFrontPage() {
        // Observers see Idle until the collector sets another state.
        state.value = ResultState.Idle
        component.observeMessages()
            .flowOn(dispatchers.dispatcher)
            .collect(HomeStateCollector(this))
    }

    private suspend fun observeSettings() {
        identityComponent.observeState(viewModelScope)
            .flowOn(dispatchers.dispatcher)
            .collect { value: IdentificationState -> bannerState.value = value }
    }

    private suspend fun observeIdentity() {
        // Only Disconnected items get past the filter, and each one replaces state with an Error
        // carrying FAILED_INIT, whatever state held before.
        component.loadHistory()
            .filter { it is ChatConnection.ConnectionState.Disconnected }
            .flowOn(dispatchers.dispatcher)
            .collect { state.value = ResultState.Error(ChatStatusEvent.FAILED_INIT) }
    }

    suspend fun getContentFlow(): Flow<ChatConnection.ConnectionState> {
        // Only forwards items while front page content is shown
        return component.loadHistory()
            .filter { state.value is ResultState.Content }
            .flowOn(dispatchers.dispatcher)
    }

    fun getSettingsValue(): String {
        return settingsComponent.locale
    }

    fun getSettingsConfig(): Theme {
        return settingsComponent.config
    }

    fun getAppVersion(): String {
        return settingsComponent.formId
    }

    /**
     * Any status other than VERIFIED, including null, gives false.
     */
    fun isVerified(): Boolean = component.getSession() == VisitorStatus.VERIFIED

    fun openArticle() {
        // Without loaded content this returns and does nothing else, unlike openKnowledgeBase,
        // which logs a warning.
        val content = state.value as? ResultState.Content ?: return
        navigationRouter.onEvent(Destination.PreviousConversations(content.data.previousConversations))
    }

    fun openKnowledgeBase() {
        val content = state.value as? ResultState.Content
        if (content == null) {
            DixaLogger.warn("Cannot open knowledge base. Front page content unavailable.")
            return
        }
        when (content.data.knowledgeBaseIntegrationType) {
            KnowledgeBaseType.Elevio -> navigationRouter.onEvent(Destination.KnowledgeBase)
            KnowledgeBaseType.NativeKnowledge -> navigationRouter.onEvent(Destination.NativeKnowledgeBase)
            // Disabled means no knowledge base integration, so nothing is navigated to.
            KnowledgeBaseType.Disabled -> {
                DixaLogger.warn("Knowledge base integration is disabled. Navigation aborted.")
            }
        }
    }

    fun openNewTicket(title: String, content: String) {
        navigationRouter.onEvent(Destination.BulletinBoard(title, content))
    }

    fun openSupport() {
        navigationRouter.onEvent(Destination.ContactForm)
    }

    fun logOut(reason: ChatStatusEvent) {
        // Idle is set at once, before sendMessage runs, so openArticle and openKnowledgeBase do
        // nothing from this point on.
        state.value = ResultState.Idle
        viewModelScope.launch { component.sendMessage(reason) }
    }

    override fun onCleared() {
        component.disconnect()
        super.onCleared()
    }
}
