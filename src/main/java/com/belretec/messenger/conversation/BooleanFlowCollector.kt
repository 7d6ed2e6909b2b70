/*
 * Reloads the presenter's front page on each emitted Boolean, whatever its value.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector<T>(private val state: FrontPagePresenter) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.loadFrontPage()
    }
}
