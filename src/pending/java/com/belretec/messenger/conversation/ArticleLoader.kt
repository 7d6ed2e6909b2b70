package com.belretec.messenger.conversation

internal suspend fun ArticleViewModel.loadArticle(articleId: String) {
    try {
        // Idle is emitted before loading, so a previous result is cleared while the request runs.
        articleState.emit(Result.Idle)
        val article = repository.getArticle(articleId)
        articleState.emit(Result.Success(article))
        // Runs after Success is emitted; if it throws, the state switches to Error.
        resolveReaction(article)
    } catch (e: Exception) {
        Logger.error("Failed to get article for id $articleId", e)
        articleState.emit(Result.Error(e.toString()))
    }
}
