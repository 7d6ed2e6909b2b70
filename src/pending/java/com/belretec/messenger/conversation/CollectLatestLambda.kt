package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

/** Collects the combined loading state and hands each part to its matching observer.*/
private suspend fun KnowledgeBaseFragment.startObservingUseCaseStates() {
    // A newer state cancels any pass still running, so later observers may be skipped.
    viewModel.loadingState.collectLatest { (article, feedback, comment) ->
        observeArticle(article)
        observeFeedback(feedback)
        observeComment(comment)
    }
}
