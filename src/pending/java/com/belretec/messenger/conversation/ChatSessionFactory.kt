package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.network.SessionService

object ChatSessionFactory : (Scope, ParametersHolder) -> SessionRepository {
    /**
     * Parameters are ignored. All three dependencies are resolved from the scope by type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionRepository {
        return SessionRepository(
            sessions = scope.get(),
            chatService = scope.get(),
            eventsService = scope.get()
        )
    }
}
