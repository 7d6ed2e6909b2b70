package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.Retrofit

/**
 * Four JsonAdapter.Factory bindings share one type, so each needs its own TextValue qualifier; a
 * lookup must name the same qualifier text.
 */
val dependencyModule: Module = module {
    single<Retrofit> { formsRetrofitProvider.invoke(this, it) }
    single<FormsService> { formsServiceFactory.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("field_adapter")) { noOpSingleFactory.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("form_field_validation_adapter")) { providerDefinition.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("form_response_error_adapter")) { formResponseErrorAdapterFactory.invoke(this, it) }
    single<JsonAdapter.Factory>(TextValue("failed_validation_adapter")) { serviceDefinition.invoke(this, it) }
    single<Moshi> { moshiFactory.invoke(this, it) }
    single<FormsRepository> { formsRepositoryProvider.invoke(this, it) }
    single<FormSubmitter> { formsRepositoryDefinition.invoke(this, it) }
    // Registered as a factory, so every request builds a new FormViewModel, while every single
    // above is shared.
    factory<FormViewModel> { coreViewModelFactory.invoke(this, it) }
}
