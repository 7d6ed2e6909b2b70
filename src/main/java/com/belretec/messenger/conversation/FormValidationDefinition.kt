package com.belretec.messenger.conversation

internal object FormValidationDefinition : Function2<Scope, ParametersHolder, Any> {

    /**
     * Returns the same shared adapter each time rather than building a new one.
     */
    override fun invoke(single: Scope, it: ParametersHolder): Any {
        return ValidationAdapters.formFieldValidationAdapter
    }
}
