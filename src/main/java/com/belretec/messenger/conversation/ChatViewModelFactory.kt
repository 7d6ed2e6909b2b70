/*
 * Builds an ArticleSearchViewModel from a dependency scope by fetching four dependencies by class,
 * each with a null qualifier, and passing them to its constructor.
 */
package com.belretec.messenger.conversation

internal object ChatViewModelFactory : (InjectionScope, InjectionParameters) -> ArticleSearchViewModel {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): ArticleSearchViewModel {
        val formDataSource: FormDataSource = scope.get(FormDataSource::class, null)
        val articleRepository: SuggestedArticleRepository = scope.get(SuggestedArticleRepository::class, null)
        val callback: NavigationRouter = scope.get(NavigationRouter::class, null)
        val chatConnection: ChatConnection = scope.get(ChatConnection::class, null)
        // The constructor takes the article repository before the form source, which is the
        // reverse of the order they are fetched in above.
        return ArticleSearchViewModel(articleRepository, formDataSource, callback, chatConnection)
    }
}
