/*
 * Creates a ConnectivityObserver from the Context in the given scope; the parameters holder goes
 * unused.
 */
package com.belretec.messenger.conversation

import android.content.Context

internal object ContextDefinition : (Scope, ParametersHolder) -> ConnectivityObserver {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ConnectivityObserver = ConnectivityObserver(scope.get(Context::class, null))
}
