package com.belretec.messenger.conversation


/**
 * Container definition that always returns the same shared ValidationAdapters2.formValidationAdapter,
 * whatever the parameters.
 */
internal object SingleProviderLambda : Function2<Scope, ParametersHolder, com.squareup.moshi.JsonAdapter.Factory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.squareup.moshi.JsonAdapter.Factory {
        return ValidationAdapters2.formValidationAdapter
    }
}
