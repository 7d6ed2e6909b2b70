/*
 * Dependency factory that ignores its scope and parameters and returns the Context given at
 * construction.
 */
package com.belretec.messenger.conversation

import android.content.Context

class ContextProvider(private val context: Context): Function2<DependencyScope, ParametersHolder, Context> {
    override fun invoke(scope: DependencyScope, params: ParametersHolder): Context {
        return context
    }
}
