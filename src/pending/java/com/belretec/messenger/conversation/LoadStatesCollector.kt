/*
 * Hands each combined paging load state to the search fragment's handleLoadStates, unchanged.
 */
package com.belretec.messenger.conversation

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

class LoadStatesCollector(private val fragment: SearchFragment) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        fragment.handleLoadStates(value)
    }
}
