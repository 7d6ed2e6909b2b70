package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * T is fixed by the caller, but only IdentificationState values are accepted at run time.
 */
private class BannerStateCollector<T>(private val viewModel: FrontPageViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An unchecked cast: a value that is not an IdentificationState throws here.
        viewModel.bannerState.setValue(value as IdentificationState)
    }
}
