/*
 * Builds an ArticleFeedbackViewModel from four dependencies, each resolved from the scope by class
 * with no qualifier; the parameters holder is never read.
 */
package com.belretec.messenger.conversation

/**
 * Factory for creating [ArticleFeedbackViewModel] instances
 * through dependency injection.
 */
internal object ArticleFeedbackViewModelFactory : Function2<Scope, ParametersHolder, ArticleFeedbackViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ArticleFeedbackViewModel {
        // The ChatSocketController and ChatConnection bindings are passed in under the
        // allConversationsStateHolder and socketComponent names.
        return ArticleFeedbackViewModel(
            repository = scope.get<ArticleSource>(ArticleSource::class, null),
            navigationRouter = scope.get<NavigationRouter>(NavigationRouter::class, null),
            allConversationsStateHolder = scope.get<ChatSocketController>(ChatSocketController::class, null),
            socketComponent = scope.get<ChatConnection>(ChatConnection::class, null),
        )
    }
}
