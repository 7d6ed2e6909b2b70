package com.belretec.messenger.conversation

internal suspend fun ArticleViewModel.loadArticle(articleId: String) {
    try {
        // Idle is emitted before loading, so a previous result is cleared while the request runs.
        articleState.emit(RequestState.Idle)
        val article = repository.getArticle(articleId)!!
        articleState.emit(RequestState.Success(article))
        // Runs after Success is emitted; its own failures are only logged.
        sendViewedEvent(article)
    } catch (e: Exception) {
        Logger.error("Failed to get article for id $articleId", throwable = e)
        articleState.emit(RequestState.Error(e.toString()))
    }
}
