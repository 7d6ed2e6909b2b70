package com.belretec.messenger.conversation

object ServiceDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Returns the same shared adapter instance every time.
        return failedValidationAdapter
    }
}
