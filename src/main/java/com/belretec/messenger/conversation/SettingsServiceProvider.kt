/*
 * Builds a SettingsService by having the Retrofit instance from the dependency scope generate an
 * implementation of the interface.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.settings.data.network.SettingsService
import retrofit2.Retrofit

internal object SettingsServiceProvider : (DependencyScope, ParametersHolder) -> SettingsService {
    override fun invoke(scope: DependencyScope, parameters: ParametersHolder): SettingsService {
        return (scope.get(Retrofit::class, null) as Retrofit).create(SettingsService::class.java)
    }
}
