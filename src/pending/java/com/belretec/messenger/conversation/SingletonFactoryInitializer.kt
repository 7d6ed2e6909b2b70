/*
 * Dependency factory that ignores scope and parameters and returns whatever
 * SingletonComponent.create() gives.
 */
package com.belretec.messenger.conversation

internal object SingletonFactoryInitializer : (DependencyScope, ParametersHolder) -> SingletonComponent {

    override fun invoke(scope: DependencyScope, params: ParametersHolder) = SingletonComponent.create()
}
