package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector6<T>(
    private val viewModel: ClaimIdentityViewModel
) : FlowCollector<IdentificationState> {
    override suspend fun emit(value: IdentificationState) {
        // Each collected survey state replaces the current view state.
        this.viewModel.viewState.setValue(value)
    }
}
