/*
 * Declares a dependency module, not created at start, that registers three knowledge base
 * services, a suggested-article repository and an article source as singletons, along with view
 * models built by each listed factory.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseService
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseSettingsService
import com.belretec.knowledgebase.native_.data.network.NativeKnowledgeBaseService

/**
 * A single definition gives one shared instance, while a viewModel definition creates an instance
 * for each view model request.
 */
public val knowledgeBaseModule: Module = module(createdAtStart = false, moduleDeclaration = {
    single(definition = KnowledgeBaseServiceFactory)

    single(definition = KnowledgeBaseSettingsServiceFactory)

    single(definition = NativeKnowledgeBaseServiceFactory)

    viewModel(definition = ArticleViewModelFactory)

    viewModel(definition = SurveyViewModelFactory)

    viewModel(definition = ChatViewModelFactory)

    viewModel(definition = FormViewModelFactory)

    viewModel(definition = ViewModelFactoryInitializer)

    viewModel(definition = ArticleSuggestionsViewModelFactory)

    viewModel(definition = ArticleFeedbackViewModelFactory)

    viewModel(definition = ViewModelInitializer)

    single<SuggestedArticleRepository>(definition = KnowledgeBaseModule)

    single<ArticleSource>(definition = KnowledgeBaseRepositoryFactory)
})
