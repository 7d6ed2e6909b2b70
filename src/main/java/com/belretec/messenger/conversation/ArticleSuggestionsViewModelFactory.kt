/*
 * Builds an ArticleSuggestionsViewModel by taking its four dependencies from the given scope, each
 * without a qualifier; the passed parameters are never read.
 */
package com.belretec.messenger.conversation

internal object ArticleSuggestionsViewModelFactory : (DependencyScope, ParametersHolder) -> ArticleSuggestionsViewModel {

    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): ArticleSuggestionsViewModel {
        return ArticleSuggestionsViewModel(scope.get(ArticleSource::class, null), scope.get(FormDataSource::class, null), scope.get(NavigationRouter::class, null), scope.get(ChatConnection::class, null))
    }
}
