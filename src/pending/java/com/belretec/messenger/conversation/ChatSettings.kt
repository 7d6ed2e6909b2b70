package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

/**
 * Settings for chat component
 */
internal interface ChatSettings {
    /**
     * Each getter exposes one chat setting to callers.
     */
    fun getWidgetId(): String

    fun getApiKey(): String

    fun isEnabled(): Boolean

    fun getLocale(): String

    fun getAdditionalHeaders(): Map<String, String>

    fun getEndpoint(): String

    fun getAllowedDomains(): List<String>

    /**
     * Nullable getters may return null when the setting is not configured.
     */
    fun getPreviewUrl(): String?

    fun getLogoUrl(): String?

    fun getKnowledgeBaseIntegrationType(): KnowledgeBaseIntegrationType

    fun getCompanyName(): String

    fun getThemeName(): String?

    fun getHomeUrl(): String

    fun getCustomFields(): Map<String, String>

    fun getCustomLabels(): Map<String, String>

    fun getTranslations(): Map<String, String>

    /**
     * Form configuration is non-null, unlike the preview and logo URLs.
     */
    fun getFormConfig(): FormConfig

    /**
     * returns the native knowledge base configuration
     */
    fun getNativeKnowledge(): SettingsDto.NativeKnowledge?

    /**
     * returns the Elevio configuration
     */
    fun getElevio(): SettingsDto.Elevio?

    /**
     * returns the configuration of the type of [WidgetMode]
     */
    fun getWidgetModeType(): WidgetMode.Type

    /**
     * Help URL is optional, while getHomeUrl always returns a value.
     */
    fun getHelpUrl(): String?

    fun <T> resolveSetting(settings: SettingsDto, identifier: String): T?

    fun clearCache()

    /**
     * Brand name and footer text are both optional and may return null.
     */
    fun getBrandName(): String?

    fun getFooterText(): String?
}
