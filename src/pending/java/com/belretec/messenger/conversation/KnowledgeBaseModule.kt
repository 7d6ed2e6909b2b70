package com.belretec.messenger.conversation

/**
 * Builds the knowledge base repository with all four dependencies taken from the scope; the passed
 * parameters are ignored.
 */
private object KnowledgeBaseModule : Function2<DependencyScope, ParametersHolder, KnowledgeBaseRepositoryImpl> {
    override fun invoke(
        scope: DependencyScope,
        parameters: ParametersHolder
    ): KnowledgeBaseRepositoryImpl {
        return KnowledgeBaseRepositoryImpl(
            kbService = scope.get(),
            settingsService = scope.get(),
            sessionStore = scope.get(),
            messengerSettings = scope.get()
        )
    }

}
