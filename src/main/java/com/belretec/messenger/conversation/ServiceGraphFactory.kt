/*
 * Builds a ChatComponent from the dependency scope by fetching seven collaborators by class and
 * casting each one. The definition arguments are ignored.
 */
package com.belretec.messenger.conversation

internal object ServiceGraphFactory : (DependencyScope, DefinitionArguments) -> ChatComponent {
    override fun invoke(scope: DependencyScope, parametersHolder: DefinitionArguments): ChatComponent {
        // Dependencies are resolved in this order, then passed in constructor order
        val socketComponent = scope.get(SocketComponent::class, null) as SocketComponent
        val articleSourceRepository = scope.get(ArticleSourceRepository::class, null) as ArticleSourceRepository
        val dispatcherProvider = scope.get(DispatcherProvider::class, null) as DispatcherProvider
        val downloadController = scope.get(DownloadController::class, null) as DownloadController
        val chatSocketController = scope.get(ChatSocketController::class, null) as ChatSocketController
        val formTransformer = scope.get(FormTransformer::class, null) as FormTransformer
        val sessionStore = scope.get(SessionStore::class, null) as SessionStore
        // The argument order is not the lookup order: formTransformer and chatSocketController
        // move ahead of downloadController. Keep this list matched to the ChatComponent
        // constructor, because reordering collaborators of the same type would not fail to
        // compile.
        return ChatComponent(
                socketComponent,
                articleSourceRepository,
                formTransformer,
                chatSocketController,
                downloadController,
                dispatcherProvider,
                sessionStore
        );
    }
}
