package com.belretec.messenger.conversation

object EventRepositoryFactory : (DependencyScope, ParametersHolder) -> ConversationManager {

    override fun invoke(scope: DependencyScope, holder: ParametersHolder) =
        ConversationManager(scope.get(MessageRepository::class, null as Qualifier?))
}
