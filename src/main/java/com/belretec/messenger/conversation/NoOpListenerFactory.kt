package com.belretec.messenger.conversation

/**
 * Ignores the dependency scope and parameters and returns a new NoOpListener on each call.
 */
private object NoOpListenerFactory : (DependencyScope, ParametersHolder) -> NoOpListener {
    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): NoOpListener = NoOpListener()
}
