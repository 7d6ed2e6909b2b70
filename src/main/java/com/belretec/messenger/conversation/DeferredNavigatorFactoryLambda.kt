/*
 * Supplies a new DeferredNavigator on every call, ignoring scope and parameters.
 */
package com.belretec.messenger.conversation

internal object DeferredNavigatorFactoryLambda :
  Function2<Scope, ParametersHolder, DeferredNavigator> {
  override fun invoke(scope: Scope, parameters: ParametersHolder) = DeferredNavigator()
}
