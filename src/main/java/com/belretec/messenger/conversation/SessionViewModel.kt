package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads the session modules and forwards navigation to the router.
 */
@DelicateCoroutinesApi
internal class SessionViewModel(private val authComponent: SessionStore, private val router: NavigationRouter) : BaseViewModel() {

    init {
        initKoin()
    }

    private fun initKoin(){
        // Modules are loaded per view model and unloaded in onCleared, so the two must stay
        // paired.
        KoinStarter.koinApp.koin.loadModules(listOf(AppModuleProvider.module))
        viewModelScope.launch {
            // The snapshot load is cancelled if the view model is cleared first.
            authComponent.loadSnapshot()
        }
    }

    /**
     * Called when the start button is clicked.
     * */
    fun onStartClicked() {
        router.navigate(Destination.FrontPage)
    }

    /**
     * Passes the navigator to the router.
     * */
    fun navigateTo(navigator: AttachmentListener) {
        // The navigator is handed to the router's onFailure, not a navigation call.
        router.onFailure(navigator)
    }

    /** Handles back navigation. */
    fun onBack() {
        router.navigateBack()
    }

    /** Detaches the navigator, so that the router keeps later destinations until one is attached again. */
    fun clear() {
        router.onCancel()
    }

    /**
     * Opens the given conversation.
     * */
    fun openConversation(conversationParcelable: ConversationParcelable) {
        router.navigate(Destination.Chat(conversationParcelable))
    }

    override fun onCleared() {
        super.onCleared()
        KoinStarter.koinApp.koin.unloadModules(listOf(AppModuleProvider.module))
        // GlobalScope is used because viewModelScope is already cancelled here, so clearing the
        // session still runs after teardown.
        GlobalScope.launch {
            authComponent.clearSession()
        }
    }
}
