package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector6<T>(
    private val viewModel: SurveyViewModel
) : FlowCollector<SurveyViewModel.State> {
    override suspend fun emit(value: SurveyViewModel.State) {
        // Each collected survey state replaces the current view state.
        this.viewModel.viewState.setValue(value)
    }
}
