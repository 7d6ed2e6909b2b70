package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

/**
 * Settings for chat component
 */
internal interface ChatSettings {
    /**
     * Each property exposes one stored setting; per-language maps are keyed by language code and
     * their defaults are used when a language has no entry.
     */
    val allowedDomains: List<String>

    val theme: Theme

    val workspaceId: String?

    val defaultWorkspaceId: String

    val apiKeys: Map<String, String>

    val defaultApiKey: String

    val isMessengerEnabled: Boolean

    val baseUrl: String?

    val language: String?

    val visitorStatusLabel: String?

    val titles: Map<String, String>

    val defaultTitle: String

    val subtitles: Map<String, String>

    val defaultSubtitle: String

    val knowledgeBaseIntegrationType: KnowledgeProvider

    /**
     * returns the Elevio configuration
     */
    val elevio: SettingsDto.Elevio?

    /**
     * returns the native knowledge base configuration
     */
    val nativeKnowledge: SettingsDto.NativeKnowledge?

    val defaultSearchBarPlaceholder: String

    val environments: Map<String, String>

    val defaultEnvironment: String

    /**
     * returns the configuration of the type of [WidgetMode]
     */
    val widgetModeType: WidgetMode.Type

    /**
     * Nullable values may be null when the setting is not configured.
     */
    val pushToken: String?

    val deviceId: String?

    /**
     * Keeps the settings, with the language that the per-language values are read in.
     */
    fun resolveSetting(settings: SettingsDto, locale: String)

    fun resetLanguage()
}
