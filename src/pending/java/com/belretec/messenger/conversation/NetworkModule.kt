package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.network.FrontPageService

/**
 * Front-page service, repository and sources are singletons; use cases are factories.
 */
internal val networkModule: ComponentRegistry = module {
    val singleton = ScopeKind.Singleton
    val serviceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), FrontPageService::class, null, FrontPageServiceDefinition, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(serviceFactory)
    }
    KoinDefinition(this, serviceFactory)
    val repositoryFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), FrontPageRepository::class, null, FrontPageRepositoryDefinition, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(repositoryFactory)
    }
    KoinDefinition(this, repositoryFactory)
    val remoteSourceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), FrontPageRemoteSource::class, null, FrontPageRemoteSourceDefinition, singleton, emptyList()), this)
    if (enabled) {
        registerInstanceFactory(remoteSourceFactory)
    }
    KoinDefinition(this, remoteSourceFactory)
    val localSourceFactory = ObservableFactory.createObservable(BeanDefinition(
        ScopeRegistry.root(), FrontPageLocalSource::class, null, FrontPageLocalSourceDefinition, singleton, emptyList()), this)
    // The singletons are only registered when the module is enabled, but the definition is still
    // returned.
    if (enabled) {
        registerInstanceFactory(localSourceFactory)
    }
    KoinDefinition(this, localSourceFactory)
    // Use cases are built fresh on every request, so they should hold no shared state.
    val factory = ScopeKind.Factory
    val frontPageUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), FrontPageUseCase::class, null, FrontPageUseCaseDefinition, factory, emptyList()))
    // Factory bindings are indexed without the enabled check the singletons use.
    registerFactory(frontPageUseCaseFactory)
    KoinDefinition(this, frontPageUseCaseFactory)
    val searchUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), SearchUseCase::class, null, SearchUseCaseDefinition, factory, emptyList()))
    registerFactory(searchUseCaseFactory)
    KoinDefinition(this, searchUseCaseFactory)
    val articleUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), ArticleUseCase::class, null, ArticleUseCaseDefinition, factory, emptyList()))
    registerFactory(articleUseCaseFactory)
    KoinDefinition(this, articleUseCaseFactory)
    val conversationUseCaseFactory = FactoryProvider(BeanDefinition(
        ScopeRegistry.root(), ConversationUseCase::class, null, ConversationUseCaseDefinition, factory, emptyList()))
    registerFactory(conversationUseCaseFactory)
    KoinDefinition(this, conversationUseCaseFactory)
}
