package com.belretec.messenger.conversation

private object DefinitionLambda : Function2<Scope, ParametersHolder, FormResponseErrorAdapter> {

    /**
     * Ignores the scope and parameters; the adapter comes from FormErrorAdapters.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FormResponseErrorAdapter = FormErrorAdapters.getFormResponseErrorAdapter()
}
