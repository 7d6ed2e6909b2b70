/*
 * Builds an ArticleViewModel by taking each of its six dependencies from the given scope. The
 * parameters argument is never read.
 */
package com.belretec.messenger.conversation

internal object FormViewModelFactory : (Scope, ParametersHolder) -> ArticleViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleViewModel {
        val settingsComponent = scope.get<SettingsComponent>()
        return ArticleViewModel(
            scope.get<SuggestedArticleRepository>(),
            settingsComponent,
            scope.get<NavigationRouter>(),
            scope.get<ChatSocketController>(),
            scope.get<SessionStore>(),
            scope.get<ChatConnection>()
        )
    }
}
