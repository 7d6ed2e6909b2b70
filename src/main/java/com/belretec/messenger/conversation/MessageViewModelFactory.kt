/*
 * Creates a ClaimIdentityViewModel, resolving all three constructor arguments from the scope; the
 * parameters are ignored.
 */
package com.belretec.messenger.conversation

internal object MessageViewModelFactory : Function2<DependencyScope, ParametersHolder, ClaimIdentityViewModel> {
    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): ClaimIdentityViewModel = ClaimIdentityViewModel(scope.get(), scope.get(), scope.get())

}
