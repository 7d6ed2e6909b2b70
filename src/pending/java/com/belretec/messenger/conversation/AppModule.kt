package com.belretec.messenger.conversation


/**
 * single entries are created once and shared; viewModel builds a new SessionViewModel per owner.
 */
internal object AppModuleProvider {
val module: Module = module {
    single<Callback> {
        NoOpListener()
    }
    single<Callback2>(definition = DeferredNavigatorFactoryLambda)
    // The qualifier is required to fetch this String, since a bare String binding is not declared.
    single<String>(qualifier = named("notificationTargetActivity"), definition = HomeActivityName)
    viewModel(definition = ViewModelInitializer2)
}
}
