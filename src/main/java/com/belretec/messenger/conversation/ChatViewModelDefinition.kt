package com.belretec.messenger.conversation

/**
 * Builds the push message handler; the four arguments are resolved by type from other modules.
 */
internal object ChatViewModelDefinition : (Scope, ParametersHolder) -> AnalyticsCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsCallback =
        PushNotificationHandler2(scope.get(), scope.get(), scope.get(), scope.get())
}
