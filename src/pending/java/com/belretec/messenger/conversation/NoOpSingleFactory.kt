package com.belretec.messenger.conversation

internal object NoOpSingleFactory : Function2<DependencyScope, ParametersHolder, FormFieldAdapterFactory<DynamicConstants>> {
    /**
     * Ignores scope and parameters and returns the shared form field adapter factory.
     */
    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): FormFieldAdapterFactory<DynamicConstants> = FormFieldAdapters.getFormFieldAdapterFactory()
}
