package com.belretec.messenger.conversation

internal object AuthStateViewModelFactory : (DependencyScope, ParametersHolder) -> AuthStateViewModel {

    /**
     * No parameters are read; both dependencies are resolved from the scope without a qualifier.
     */
    override fun invoke(scope: DependencyScope, params: ParametersHolder) = AuthStateViewModel(
        contactRepository = scope.get(ContactRepository::class, null),
        analytics = scope.get(Analytics::class, null)
    )
}
