/*
 * Holds the chat-closing screen's state; setEndConversationState hands the work to
 * LoadDataCoroutine, which posts Loading, then Success or Failure.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class AuthStateViewModel(val component: ConversationRepository2, val navigationRouter: NavigationRouter) : BaseViewModel() {

    val state: MutableLiveData<ViewState> = MutableLiveData(ViewState.Idle)

    fun onClose() {
        // Closing is ignored while a request is loading; on success LoadDataCoroutine completes
        // the router itself.
        if (state.value != ViewState.Loading) {
            navigationRouter.onComplete()
        }
    }

    fun setEndConversationState() {
        viewModelScope.launch { LoadDataCoroutine(this@AuthStateViewModel)() }
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Success : ViewState()
        object Failure : ViewState()
    }
}
