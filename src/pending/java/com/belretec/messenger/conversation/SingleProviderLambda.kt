package com.belretec.messenger.conversation


/**
 * Koin provider that always returns the same shared ValidationAdapters2.formValidationAdapter,
 * whatever the parameters.
 */
internal object SingleProviderLambda : Function2<Scope, ParametersHolder, FormValidationAdapter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FormValidationAdapter {
        return ValidationAdapters2.formValidationAdapter
    }
}
