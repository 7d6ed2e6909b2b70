/*
 * Emits Loading, then the navigator's context suggestion result, on its state flow.
 */
package com.belretec.messenger.conversation

private suspend fun emitPollingState(navigator: ArticleNavigator2) {
    navigator.stateFlow.emit(LoadResult.Loading)
    navigator.stateFlow.emit(navigator.suggestFromContext())
}
