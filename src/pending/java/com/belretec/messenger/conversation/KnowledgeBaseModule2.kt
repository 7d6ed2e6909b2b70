package com.belretec.messenger.conversation

import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseService
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseSettingsService
import com.belretec.knowledgebase.native_.data.network.NativeKnowledgeBaseService

/**
 * Not created at start, so every service and view model is built lazily on first request.
 */
public val knowledgeBaseModule: Module = module(createdAtStart = false, moduleDeclaration = {
    single<KnowledgeBaseService> { KnowledgeBaseServiceFactory.create(get()) }

    single<KnowledgeBaseSettingsService> { KnowledgeBaseSettingsServiceFactory.create(get()) }

    single<NativeKnowledgeBaseService> { KnowledgeBaseServiceFactory2.create(get()) }

    viewModel { ArticleViewModelFactory.create(get(), get()) }

    viewModel { SurveyViewModelFactory.create(get(), get()) }

    viewModel { ChatViewModelFactory.create(get(), get()) }

    viewModel { FormViewModelFactory.create(get(), get()) }

    viewModel { ViewModelFactoryInitializer.create(get()) }

    viewModel { ViewModelFactory4.create(get()) }

    viewModel { ViewModelFactory3.create(get()) }

    viewModel { ViewModelInitializer.create(get()) }

    single<SuggestedArticleRepository> { KnowledgeBaseModule.provideSuggestedArticleRepository(get()) }

    single<ArticleSource> { KnowledgeBaseRepositoryFactory.create(get()) }
})
