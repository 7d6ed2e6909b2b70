/*
 * Builds an AuthManager from four dependencies, each fetched by type from the given scope in
 * constructor order; params go unused.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineScope

internal object AuthManagerFactory : (Scope, ParametersHolder) -> AuthManager {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AuthManager = AuthManager(
        scope.get<SocketComponent>(),
        scope.get<AuthRepository>(),
        scope.get<DispatcherProvider>(),
        scope.get<CoroutineScope>()
    )
}
