package com.belretec.messenger.conversation

/**
 * Callable object that forwards each UiState to the fragment's onUiState.
 */
internal class OnUiStateReference(private val receiver: ContactUsFormFragment) : (UiState) -> Unit {
    override fun invoke(state: UiState): Unit =
        receiver.onUiState(state)
}
