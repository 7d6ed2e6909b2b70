/*
 * Supplies the form-field Moshi adapter factory from FormFieldAdapters, using neither the scope
 * nor the parameters.
 */
package com.belretec.messenger.conversation

internal object NoOpSingleFactory : Function2<DependencyScope, ParametersHolder, com.squareup.moshi.JsonAdapter.Factory> {
    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): com.squareup.moshi.JsonAdapter.Factory = FormFieldAdapters.formFieldAdapterFactory
}
