/*
 * Scope factory that resolves the settings service, chat settings and dispatchers with get(), then
 * builds SettingsRepository with the language codes deduplicated in first-seen order.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.settings.data.network.SettingsService

internal val SettingsViewModelDefinition: Scope.(ParametersHolder) -> SettingsRepository =
    {
        val settingsService: SettingsService = get()
        val chatSettings: ChatSettings = get()
        val languages = LanguageCodes.languageCodes.toList().distinct()
        val dispatchers: DispatcherProvider = get()

        SettingsRepository(settingsService, chatSettings, languages, dispatchers)
    }
