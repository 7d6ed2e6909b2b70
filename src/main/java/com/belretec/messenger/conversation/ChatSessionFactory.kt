/*
 * Builds a SessionRepository by resolving each of its three constructor arguments from the given
 * scope; the parameters holder is never read.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.network.SessionService

internal object ChatSessionFactory : (Scope, ParametersHolder) -> SessionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionRepository {
        return SessionRepository(scope.get(), scope.get(), scope.get())
    }
}
