package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.network.ChatService
import com.belretec.messenger.chat.data.network.FileUploadService

object ServiceModules {

    /**
     * Each definition is registered in the root scope with no qualifier, so there can be only one
     * binding per type here; a second binding for the same class would clash.
     */
    private val serviceModule = module {
        // A factory builds a new view model on every request, so it holds no state between
        // screens; its seven constructor arguments are resolved by type from this graph.
        val articleBoardProvider = FactoryProvider(
            Definition(
                Scopes.rootQualifier,
                ArticleBoardViewModel::class,
                null,
                { ArticleBoardViewModel(get(), get(), get(), get(), get(), get(), get()) },
                DefinitionKind.Factory,
                emptyList()
            )
        )
        register(articleBoardProvider)
        DefinitionHandle(this, articleBoardProvider)

        // Also a factory, so each request gets a fresh AuthStateViewModel built from two resolved
        // dependencies.
        val authStateProvider = FactoryProvider(
            Definition(
                Scopes.rootQualifier,
                AuthStateViewModel::class,
                null,
                { AuthStateViewModel(get(), get()) },
                DefinitionKind.Factory,
                emptyList()
            )
        )
        register(authStateProvider)
        DefinitionHandle(this, authStateProvider)

        // Singletons are prepared up front when the module is created at start.
        val recordDaoProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                RecordDao::class,
                null,
                { LdSingletonFactory() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        // A singleton marked to be created at start is prepared when the module is built, so its
        // creation fails early rather than on first lookup.
        if (createdAtStart) {
            prepareForStart(recordDaoProvider)
        }
        DefinitionHandle(this, recordDaoProvider)

        val conversationRepositoryProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                ConversationRepository::class,
                null,
                { ServiceGraphFactory() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(conversationRepositoryProvider)
        }
        DefinitionHandle(this, conversationRepositoryProvider)

        val formRepositoryProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                FormRepository::class,
                null,
                { ChatDependencyFactory() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(formRepositoryProvider)
        }
        DefinitionHandle(this, formRepositoryProvider)

        val formTransformerProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                FormTransformer::class,
                null,
                { ServiceModule() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(formTransformerProvider)
        }
        DefinitionHandle(this, formTransformerProvider)

        val formValidatorProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                FormValidator::class,
                null,
                { AttachmentDownloaderFactory() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(formValidatorProvider)
        }
        DefinitionHandle(this, formValidatorProvider)

        val fileUploadServiceProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                FileUploadService::class,
                null,
                { FileUploadServiceFactory() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(fileUploadServiceProvider)
        }
        DefinitionHandle(this, fileUploadServiceProvider)

        val chatServiceProvider = createSingletonProvider(
            Definition(
                Scopes.rootQualifier,
                ChatService::class,
                null,
                { ChatServiceDefinition() },
                DefinitionKind.Singleton,
                emptyList()
            ),
            this
        )
        if (createdAtStart) {
            prepareForStart(chatServiceProvider)
        }
        DefinitionHandle(this, chatServiceProvider)
    }

    /**
     * JvmStatic lets Java callers reach this as a static method; every call returns the same
     * module instance.
     */
    @JvmStatic
    fun getModule(): DependencyModule = serviceModule
    
}
