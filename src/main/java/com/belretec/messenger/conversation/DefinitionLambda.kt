/*
 * Returns formResponseErrorAdapter as the Moshi adapter factory and ignores both the Scope and
 * ParametersHolder arguments.
 */
package com.belretec.messenger.conversation

internal object DefinitionLambda : Function2<Scope, ParametersHolder, com.squareup.moshi.JsonAdapter.Factory> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): com.squareup.moshi.JsonAdapter.Factory = formResponseErrorAdapter
}
