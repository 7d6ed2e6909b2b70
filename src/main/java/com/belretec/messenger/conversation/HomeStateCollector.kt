/*
 * Collects home states from a flow and publishes each into the view model's state. A success
 * becomes content and an error becomes an error carrying its reason.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class HomeStateCollector<T>(
    private val viewModel: FrontPageViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Although T is generic, any value that is not a HomeState throws ClassCastException here.
        val state = value as HomeState
        when (state) {
            is HomeState.Success -> {
                viewModel.state.value = ResultState.Content(state)
            }
            is HomeState.Error -> {
                viewModel.state.value = ResultState.Error(state.reason)
            }
        }
    }
}
