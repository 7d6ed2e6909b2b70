/*
 * Returns FormFieldAdapterProvider's adapter on each call, ignoring both the scope and the
 * parameters.
 */
package com.belretec.messenger.conversation

private object ServiceFactory : (DependencyScope, ParametersHolder) -> FormFieldAdapter {

    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): FormFieldAdapter {
        return FormFieldAdapterProvider.getFormFieldAdapter()
    }
}
