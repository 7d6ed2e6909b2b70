package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ClaimViewStateCollector<T>(
    private val viewModel: ClaimIdentityViewModel
) : FlowCollector<IdentificationState> {
    /**
     * Unlike postValue in the view model, setValue must run on the main thread.
     */
    override suspend fun emit(value: IdentificationState) {
        // Each collected identification state replaces the current view state.
        this.viewModel.viewState.setValue(value)
    }
}
