package com.belretec.messenger.conversation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Builds the scope handed out for this definition, on the provided dispatcher.
 */
object CoroutineScopeDefinition : (Scope, ParametersHolder) -> CoroutineScope {
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineScope {
        val dispatcherProvider = scope.get<DispatcherProvider>()
        // SupervisorJob keeps one failed child from cancelling siblings, and the handler logs
        // uncaught exceptions.
        return CoroutineScope(
            context = dispatcherProvider.dispatcher + SupervisorJob() + SharedScopeExceptionHandler(CoroutineExceptionHandler)
        )
    }
}
