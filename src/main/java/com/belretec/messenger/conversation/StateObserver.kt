/*
 * Collects the view model's socket connection states and applies each one to the fragment through
 * StateUpdater.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

internal class StateObserver(
    private val owner: OverviewFragment
) {
    suspend operator fun invoke() {
        // With collectLatest, a newer state cancels any unfinished handling of the previous one.
        owner.viewModel.socketState()
            .collectLatest { StateUpdater(owner, it).invoke() }
    }
}
