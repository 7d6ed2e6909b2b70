/*
 * Builds an AuthStateViewModel by resolving its ConversationRepository2 and NavigationRouter from
 * the given scope, with no qualifier.
 */
package com.belretec.messenger.conversation

internal object AuthStateViewModelFactory : (DependencyScope, ParametersHolder) -> AuthStateViewModel {

    override fun invoke(scope: DependencyScope, params: ParametersHolder) = AuthStateViewModel(
        component = scope.get(ConversationRepository2::class, null),
        navigationRouter = scope.get(NavigationRouter::class, null)
    )
}
