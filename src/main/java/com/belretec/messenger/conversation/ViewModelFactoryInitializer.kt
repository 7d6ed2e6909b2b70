/*
 * Creates a knowledge view model from three dependencies resolved by type from the scope.
 * Parameters are unused.
 */
package com.belretec.messenger.conversation

internal object ViewModelFactoryInitializer : (DependencyScope, ParametersHolder) -> KnowledgeViewModel {

    override fun invoke(scope: DependencyScope, params: ParametersHolder): KnowledgeViewModel {
        return KnowledgeViewModel(scope.get(), scope.get(), scope.get())
    }
}
