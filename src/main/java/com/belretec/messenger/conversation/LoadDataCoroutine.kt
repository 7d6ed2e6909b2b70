/*
 * Asks the repository to open the ChatClosed conversation for an AuthStateViewModel, posting
 * Loading first, then Success with router completion or Failure from the callbacks.
 */
package com.belretec.messenger.conversation

internal class LoadDataCoroutine(private val viewModel: AuthStateViewModel) {

    suspend operator fun invoke() {
        // Skipped while the state already reads Loading.
        if (viewModel.state.value != AuthStateViewModel.ViewState.Loading) {
            viewModel.state.postValue(AuthStateViewModel.ViewState.Loading)
            viewModel.component.openConversationWithCallbacks(
                conversationKey = ConversationKey.ChatClosed,
                onSuccess = {
                    viewModel.state.postValue(AuthStateViewModel.ViewState.Success)
                    viewModel.navigationRouter.onComplete()
                },
                onFailure = {
                    viewModel.state.postValue(AuthStateViewModel.ViewState.Failure)
                }
            )
        }
    }
}
