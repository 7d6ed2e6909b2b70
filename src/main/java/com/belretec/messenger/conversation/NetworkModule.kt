/*
 * Registers eight root-scope definitions: four singletons followed by four factories. The
 * singletons go through ObservableFactory and are registered as instance factories only when
 * enabled is set. The factories are wrapped in FactoryProvider and registered unconditionally.
 * Every definition is then wrapped in a KoinDefinition bound to this module.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.network.FrontPageService

/**
 * Front-page service, repository and state are singletons; its source and the view models of the
 * front page and the screens it opens are factories.
 */
internal val networkModule: ComponentRegistry = module {
    val singleton = ScopeKind.Singleton
    val serviceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), FrontPageService::class, null, FrontPageServiceDefinition, singleton, emptyList()), this)
    // When enabled is false, the singleton is not registered as an instance factory, although its
    // KoinDefinition is still created.
    if (enabled) {
        registerInstanceFactory(serviceFactory)
    }
    KoinDefinition(this, serviceFactory)
    val repositoryFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), BulletinBoardApi::class, null, FrontPageRepositoryFactory, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(repositoryFactory)
    }
    KoinDefinition(this, repositoryFactory)
    val remoteSourceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), ChatSocketController::class, null, EventRepositoryFactory, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(remoteSourceFactory)
    }
    KoinDefinition(this, remoteSourceFactory)
    val localSourceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), StateRepository::class, null, { SessionController(get(), get()) }, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(localSourceFactory)
    }
    KoinDefinition(this, localSourceFactory)
    // These are built fresh on every request, so they should hold no shared state.
    val factory = ScopeKind.Factory
    // Unlike the singletons above, these skip the enabled check and are always registered.
    val frontPageUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), ChatSource::class, null, ServicesFactory, factory, emptyList()))
    registerFactory(frontPageUseCaseFactory)
    KoinDefinition(this, frontPageUseCaseFactory)
    val searchUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), FrontPageViewModel::class, null, ScreenViewModelFactory, factory, emptyList()))
    registerFactory(searchUseCaseFactory)
    KoinDefinition(this, searchUseCaseFactory)
    val articleUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), ConversationNavigator::class, null, ConversationViewModelFactory, factory, emptyList()))
    registerFactory(articleUseCaseFactory)
    KoinDefinition(this, articleUseCaseFactory)
    val conversationUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), BulletinBoardViewModel::class, null, BulletinBoardViewModelFactory, factory, emptyList()))
    registerFactory(conversationUseCaseFactory)
    KoinDefinition(this, conversationUseCaseFactory)
}
