package com.belretec.messenger.conversation

import androidx.lifecycle.MutableLiveData

internal class AuthStateViewModel(val component: ConversationRepository2, val navigationRouter: Callback2) : BaseViewModel() {

    val state: MutableLiveData<ViewState> = MutableLiveData(ViewState.Idle)

    /**
     * Closing while a request is in flight is ignored, so the router is not completed before the
     * request resolves.
     */
    override fun onClose() {
        if (state.value != ViewState.Loading) {
            navigationRouter.onComplete()
        }
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Success : ViewState()
        object Failure : ViewState()
    }
}
