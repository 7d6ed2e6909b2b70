/*
 * Creates a SearchViewModel from four scope lookups, each cast to its type. The definition
 * arguments are unused.
 */
package com.belretec.messenger.conversation

internal object ViewModelInitializer : (DependencyScope, DefinitionArguments) -> SearchViewModel {
    override fun invoke(scope: DependencyScope, it: DefinitionArguments): SearchViewModel {
        // Lookups run in argument order, so the first failed cast stops construction before later
        // dependencies are fetched.
        return SearchViewModel(scope.get(ArticleSource::class, null) as ArticleSource,
                scope.get(FormDataSource::class, null) as FormDataSource,
                scope.get(NavigationRouter::class, null) as NavigationRouter,
                scope.get(ChatConnection::class, null) as ChatConnection
        );
    }
}
