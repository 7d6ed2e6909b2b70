package com.belretec.messenger.conversation

import com.belretec.messenger.settings.data.network.SettingsService

// Registers the settings data sources and the settings service as singletons in the root scope.
val dataModule: DependencyModule = module {
    // Each singleton is bound to the root qualifier with no extra name, so only one instance per
    // type can exist in this module.
    val formFactory = SingletonFactories.create(
        Definition(
            RootScope.rootQualifier(), FormDataSource::class, null,
            FormDataSourceDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    // Eager creation is requested per definition; when the module is not created at start, these
    // singletons are built on first lookup.
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(formFactory)
    }
    // Registering the definition with the module; without this line the factory exists but nothing
    // can resolve the type.
    ModuleDefinition(this, formFactory)

    val messengerFactory = SingletonFactories.create(
        Definition(
            RootScope.rootQualifier(), MessengerSettings::class, null,
            MessengerSettingsDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(messengerFactory)
    }
    ModuleDefinition(this, messengerFactory)

    val chatFactory = SingletonFactories.create(
        Definition(
            RootScope.rootQualifier(), ChatSettings::class, null,
            ChatSettingsDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(chatFactory)
    }
    ModuleDefinition(this, chatFactory)

    // The service is registered last, after the data sources it sits alongside.
    val serviceFactory = SingletonFactories.create(
        Definition(
            RootScope.rootQualifier(), SettingsService::class, null,
            SettingsServiceDefinition, DefinitionKind.Singleton, emptyList()
        ),
        this
    )
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(serviceFactory)
    }
    ModuleDefinition(this, serviceFactory)
}
