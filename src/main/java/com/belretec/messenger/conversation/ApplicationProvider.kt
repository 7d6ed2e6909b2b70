package com.belretec.messenger.conversation

import android.app.Application

/**
 * Always hands back the Application given at construction and ignores scope and params.
 */
class ApplicationProvider(private val application: Application) : (Scope, ParametersHolder) -> Application {
    /**
     * Returns the same instance on every call; scope and params are unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Application = application
}
