/*
 * Builds a dependency module with one shared no-op callback, navigation router and session
 * view-model factory.
 */
package com.belretec.messenger.conversation


internal object AppModuleProvider {
val module: Module = module {
    single<Callback> {
        NoOpListener()
    }
    single<NavigationRouter>(definition = DeferredNavigatorFactoryLambda)
    viewModel(definition = SessionViewModelFactory)
}
}
