package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService
import com.squareup.moshi.JsonAdapter
import retrofit2.Retrofit

/**
 * Four JsonAdapter.Factory bindings share one type, so each needs its own TextValue qualifier; a
 * lookup must name the same qualifier text. The program's Moshi (MoshiProvider) adds them, and the
 * forms Retrofit has its own qualifier, so neither replaces the program's.
 */
val dependencyModule: Module = module {
    single<Retrofit>(TextValue("forms_retrofit")) { FormsRetrofitProvider.invoke(this, it) }
    single<FormsService> { FormsServiceFactory.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("field_adapter")) { NoOpSingleFactory.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("form_field_validation_adapter")) { FormValidationDefinition.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("form_response_error_adapter")) { DefinitionLambda.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("failed_validation_adapter")) { ServiceDefinition.invoke(this, it) }
    single<FormsRepository2> { FormsRepositoryProvider.invoke(this, it) }
    single<FormsRepository> { FormsRepositoryDefinition.invoke(this, it) }
    // Registered as a factory, so every request builds a new FormViewModel, while every single
    // above is shared.
    factory<FormViewModel> { CoreViewModelFactory.invoke(this, it) }
}
