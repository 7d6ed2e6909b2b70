package com.belretec.messenger.conversation

/**
 * Builds the knowledge base repository with all four dependencies taken from the scope; the passed
 * parameters are ignored.
 */
internal object KnowledgeBaseModule : Function2<DependencyScope, ParametersHolder, KnowledgeBaseRepositoryImpl> {
    override fun invoke(
        scope: DependencyScope,
        parameters: ParametersHolder
    ): KnowledgeBaseRepositoryImpl {
        return KnowledgeBaseRepositoryImpl(
            service = scope.get(),
            settingsService = scope.get(),
            authComponent = scope.get(),
            settingsRepository = scope.get()
        )
    }

}
