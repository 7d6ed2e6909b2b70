package com.belretec.messenger.conversation

internal object DeferredNavigatorFactoryLambda :
  Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DeferredNavigator> {
  /**
   * Every call returns a new DeferredNavigator, ignoring scope and parameters.
   */
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder) = DeferredNavigator()
}
