/*
 * Definition function that ignores its scope and parameters and builds a new AppLifecycleObserver.
 */
package com.belretec.messenger.conversation

internal object ZServiceDefinition : Function2<Scope, ParametersHolder, AppLifecycleObserver> {

    override fun invoke(single: Scope, it: ParametersHolder): AppLifecycleObserver {
        return AppLifecycleObserver()
    }
}
