/*
 * Factory object that returns failedValidationAdapter as a Moshi JsonAdapter.Factory, whatever
 * scope and parameters it is given.
 */
package com.belretec.messenger.conversation

object ServiceDefinition : (Scope, ParametersHolder) -> com.squareup.moshi.JsonAdapter.Factory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): com.squareup.moshi.JsonAdapter.Factory {
        return failedValidationAdapter
    }
}
