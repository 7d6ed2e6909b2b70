package com.belretec.messenger.conversation

import com.belretec.messenger.settings.data.network.SettingsService

/**
 * Builds the settings repository; English is the one language that the SDK has texts for.
 */
internal object MessengerSettingsDefinition : (Scope, ParametersHolder) -> MessengerSettings {
    override fun invoke(scope: Scope, params: ParametersHolder): MessengerSettings = SettingsRepository(
        scope.get(SettingsService::class, null),
        scope.get(ChatSettings::class, null),
        listOf("en"),
        scope.get(DispatcherProvider::class, null)
    )
}
