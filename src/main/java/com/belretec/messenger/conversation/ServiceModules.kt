/*
 * Builds one dependency module with two factory definitions for view models and six singleton
 * definitions for repositories, stores and network services, all in the root scope. Factory
 * providers are always registered. Singleton providers are created through ObservableFactory and
 * registered only when `enabled` is true. Each definition is then wrapped in a DefinitionHandle,
 * and the chat component handle is also bound to a second type.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.network.ChatService
import com.belretec.messenger.chat.data.network.FileUploadService

/**
 * The module is built once, when this object is first initialised, and getModule returns that same
 * instance on every call.
 */
object ServiceModules {

    private val serviceModule = module {
        // As a Factory, a new ArticleBoardViewModel is built each time one is requested, with its
        // six constructor arguments resolved by the get() calls.
        val articleBoardProvider = FactoryProvider(
            Definition(
                ScopeRegistry.root(),
                ArticleBoardViewModel::class,
                null,
                { ArticleBoardViewModel(get(), get(), get(), get(), get(), get()) },
                DefinitionKind.Factory,
                emptyList()
            )
        )
        // The provider is registered before its handle is made, so the handle refers to a
        // definition the module already holds.
        registerFactory(articleBoardProvider)
        DefinitionHandle(this, articleBoardProvider)

        // Also a Factory, so each request gets a fresh AuthStateViewModel built from two resolved
        // dependencies.
        val authStateProvider = FactoryProvider(
            Definition(
                ScopeRegistry.root(),
                AuthStateViewModel::class,
                null,
                { AuthStateViewModel(get(), get()) },
                DefinitionKind.Factory,
                emptyList()
            )
        )
        registerFactory(authStateProvider)
        DefinitionHandle(this, authStateProvider)

        // Singletons are prepared up front when the module is created at start.
        val recordDaoProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                RecordDao::class,
                null,
                UnsentMessageStoreFactory,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        // When `enabled` is false, the provider is still created and given a handle but is not
        // registered as an instance factory.
        if (enabled) {
            registerInstanceFactory(recordDaoProvider)
        }
        DefinitionHandle(this, recordDaoProvider)

        // The ChatComponent singleton is built by ServiceGraphFactory rather than by an inline
        // lambda, like the other singletons here.
        val conversationRepositoryProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                ChatComponent::class,
                null,
                ServiceGraphFactory,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(conversationRepositoryProvider)
        }
        // The bind call makes this one ChatComponent definition also answer requests for
        // ConversationRepository2.
        DefinitionHandle(this, conversationRepositoryProvider) bind ConversationRepository2::class

        val formRepositoryProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                ArticleSourceRepository::class,
                null,
                ChatDependencyFactory,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(formRepositoryProvider)
        }
        DefinitionHandle(this, formRepositoryProvider)

        val formTransformerProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                FormTransformer::class,
                null,
                ServiceModule,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(formTransformerProvider)
        }
        DefinitionHandle(this, formTransformerProvider)

        // Despite the variable name, this entry defines the DownloadController singleton, built by
        // AttachmentDownloaderFactory.
        val formValidatorProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                DownloadController::class,
                null,
                AttachmentDownloaderFactory,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(formValidatorProvider)
        }
        DefinitionHandle(this, formValidatorProvider)

        val fileUploadServiceProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                FileUploadService::class,
                null,
                FileUploadServiceFactory,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(fileUploadServiceProvider)
        }
        DefinitionHandle(this, fileUploadServiceProvider)

        // ChatModules is passed as the builder for the ChatService singleton, the last definition
        // in the module.
        val chatServiceProvider = ObservableFactory.createObservable(
            Definition(
                ScopeRegistry.root(),
                ChatService::class,
                null,
                ChatModules,
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (enabled) {
            registerInstanceFactory(chatServiceProvider)
        }
        DefinitionHandle(this, chatServiceProvider)
    }

    @JvmStatic
    fun getModule(): DependencyModule = serviceModule
    
}
