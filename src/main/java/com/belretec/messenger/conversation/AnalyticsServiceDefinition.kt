/*
 * Builds an AnalyticsService for a dependency scope, taking its AuthRepository from that same
 * scope without a qualifier.
 */
package com.belretec.messenger.conversation

internal object AnalyticsServiceDefinition : (Scope, ParametersHolder) -> AnalyticsService {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsService {
        return AnalyticsService(authRepo = scope.get(AuthRepository::class, null))
    }
}
