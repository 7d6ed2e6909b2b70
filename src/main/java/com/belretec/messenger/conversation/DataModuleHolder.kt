/*
 * Builds a dependency module that declares four root-scope singleton definitions. Each one follows
 * the same three steps: it wraps a Definition in an observable factory, registers that factory
 * only when the module's enabled flag is set, then wraps it in a KoinDefinition. The steps for
 * each type run in source order.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.settings.data.network.SettingsService

// Registers the settings data sources and the settings service as singletons in the root scope.
val settingsDataModule: DependencyModule = module {
    // The null argument leaves the definition without a qualifier, and emptyList gives it no
    // secondary types to bind to.
    val formFactory = ObservableFactory.createObservable(
        Definition(
            ScopeRegistry.root(), FormDataSource::class, null,
            FormDataSourceDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    // When enabled is false the factory is still created and wrapped, but it is never registered.
    if (enabled) {
        registerInstanceFactory(formFactory)
    }
    KoinDefinition(this, formFactory)

    val messengerFactory = ObservableFactory.createObservable(
        Definition(
            ScopeRegistry.root(), MessengerSettings::class, null,
            SettingsViewModelDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (enabled) {
        registerInstanceFactory(messengerFactory)
    }
    KoinDefinition(this, messengerFactory)

    val chatFactory = ObservableFactory.createObservable(
        Definition(
            ScopeRegistry.root(), ChatSettings::class, null,
            ChatSettingsDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (enabled) {
        registerInstanceFactory(chatFactory)
    }
    KoinDefinition(this, chatFactory)

    // Unlike the three definitions above, the service is created through SettingsServiceProvider.
    val serviceFactory = ObservableFactory.createObservable(
        Definition(
            ScopeRegistry.root(), SettingsService::class, null,
            SettingsServiceProvider, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (enabled) {
        registerInstanceFactory(serviceFactory)
    }
    KoinDefinition(this, serviceFactory)
}
