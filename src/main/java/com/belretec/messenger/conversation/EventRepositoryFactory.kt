/*
 * Builds a ConversationManager from the scope's unqualified MessengerSettings and ignores the
 * passed parameters.
 */
package com.belretec.messenger.conversation

internal object EventRepositoryFactory : (DependencyScope, ParametersHolder) -> ConversationManager {

    override fun invoke(scope: DependencyScope, holder: ParametersHolder) =
        ConversationManager(scope.get(MessengerSettings::class, null as Qualifier?))
}
