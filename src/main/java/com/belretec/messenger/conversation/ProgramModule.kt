/*
 * Registers the shared singles that other modules resolve: the named Moshi adapter factories,
 * Moshi, the HTTP client and Retrofit, the services built on them, and one view model factory.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter

/**
 * The definitions that no module file declares: the plumbing that the other modules resolve.
 */
internal val programModule = module {
    // Named singles are found by their qualifier, so these names must match the lookups that use
    // them.
    single(named("adapter_ws_event"), ProviderSingletonLambda)
    single(named("adapter_ws_message_payload"), wsMessagePayloadAdapterDefinition)
    single(named("adapter_ws_message_sender"), ServiceFactoryLambda)
    single<JsonAdapter.Factory>(named("adapter_form_field")) { formFieldAdapter }
    single(named("adapter_form_validation"), SingleProviderLambda)
    single(named("adapter_widget_mode"), WidgetModeFactory)
    single<JsonAdapter.Factory>(named("adapter_chat_item")) { chatItemAdapter }
    single(definition = MoshiProvider)
    single { BuildInfoProvider() }
    // The client's definition receives the parameters passed with the lookup.
    single { with(OkHttpClientFactory) { createOkHttpClient(it) } }
    single(definition = RetrofitFactory)
    single(definition = SessionServiceFactory)
    // Each bind here also registers the same factory under one more type.
    single(definition = EncryptedAuthStoreFactory) bind ConversationRepository::class
    single(definition = ChatSessionFactory) bind AuthRepository::class
    single(definition = CoroutineScopeDefinition)
    single(definition = ZServiceDefinition) bind EventSource::class
    single(definition = EventSocketFactory) bind WebSocketClient::class
    single(definition = pingingWebSocketDefinition) bind ItemsSource::class
    single(definition = ContextDefinition) bind AuthStateProvider::class
    single(definition = ChatServiceFactory) bind ChatConnection::class
    single(definition = ContextScopeFactory)
    // Built with the Context from androidContext(); as a single, one instance serves every lookup.
    single<FileResolver> { UriFileCopier(androidContext()) }
    single(definition = AuthManagerFactory) bind SessionStore::class
    viewModel(definition = MessageViewModelFactory)
    single(named("notificationTargetActivity"), HomeActivityName)
}
