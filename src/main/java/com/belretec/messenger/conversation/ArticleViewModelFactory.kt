/*
 * Builds a KnowledgeBaseViewModel2 from four dependencies looked up in the Scope by class with a
 * null qualifier; the Parameters argument is never read.
 */
package com.belretec.messenger.conversation

internal object ArticleViewModelFactory : Function2<Scope, Parameters, KnowledgeBaseViewModel2> {
    override fun invoke(p1: Scope, p2: Parameters): KnowledgeBaseViewModel2 {
        val settingsComponent = p1.get<SettingsComponent>(SettingsComponent::class, null) //calling getter on scope
        val articleRepository = p1.get<SuggestedArticleRepository>(SuggestedArticleRepository::class, null)
        val router = p1.get<NavigationRouter>(NavigationRouter::class, null)
        val socketComponent = p1.get<ChatConnection>(ChatConnection::class, null)
        // The constructor order differs from the lookup order: repository, settings, router, then
        // the connection.
        return KnowledgeBaseViewModel2(
            articleRepository,
            settingsComponent,
            router,
            socketComponent
        )
    }
}
