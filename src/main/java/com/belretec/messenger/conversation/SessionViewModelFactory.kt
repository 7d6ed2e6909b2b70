/*
 * Builds a SessionViewModel from the scope's unqualified SessionStore and NavigationRouter; the
 * parameters are ignored.
 */
package com.belretec.messenger.conversation

internal object SessionViewModelFactory : (Scope, ParametersHolder) -> SessionViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionViewModel =
        SessionViewModel(scope.get(SessionStore::class, null), scope.get(NavigationRouter::class, null))
}
