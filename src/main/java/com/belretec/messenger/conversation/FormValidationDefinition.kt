/*
 * Definition function that ignores its scope and parameters and returns the shared form-field
 * validation JSON adapter factory.
 */
package com.belretec.messenger.conversation

internal object FormValidationDefinition : Function2<Scope, ParametersHolder, com.squareup.moshi.JsonAdapter.Factory> {

    override fun invoke(single: Scope, it: ParametersHolder): com.squareup.moshi.JsonAdapter.Factory {
        return ValidationAdapters.formFieldValidationAdapter
    }
}
