/*
 * Registers three root-scope singleton definitions: StringValueStore, ResultListener and
 * AnalyticsCallback, each built by its own definition object. Each one is passed through
 * ObservableFactory and registered as an instance factory only when enabled is set. The
 * KoinDefinition wrapper is created whether or not it was registered.
 */
package com.belretec.messenger.conversation

internal val dataModule: ComponentRegistry = module {
    val kind = ScopeKind.Singleton
    val storeFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), StringValueStore::class, null, FcmTokenStoreDefinition, kind, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(storeFactory)
    }
    KoinDefinition(this, storeFactory)
    val listenerFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), ResultListener::class, null, NotificationHandlerFactory, kind, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(listenerFactory)
    }
    KoinDefinition(this, listenerFactory)
    val callbackFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), AnalyticsCallback::class, null, ChatViewModelDefinition, kind, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(callbackFactory)
    }
    KoinDefinition(this, callbackFactory)
}
