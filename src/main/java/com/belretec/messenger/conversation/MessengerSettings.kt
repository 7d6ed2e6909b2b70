/*
 * Read access to the messenger's settings and session, plus one suspend call that changes the
 * credentials.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

internal interface MessengerSettings {
    fun getWorkspaceId(): String
    fun getNativeSearchBarPlaceholder(): String
    fun getApiKey(): String
    /**
     * The push token and the device id may be absent, so callers must handle null.
     */
    fun getPushToken(): String?
    fun getDeviceId(): String?
    fun getElevioSearchBarPlaceholder(): String
    fun getEnvironment(): String

    fun getLanguage(): String
    fun getBaseUrl(): String

    fun getWidgetMode(): WidgetMode.Type
    fun isNativeChatEnabled(): Boolean
    fun getNativeKnowledge(): SettingsDto.NativeKnowledge?
    fun getElevio(): SettingsDto.Elevio?
    fun isMessengerEnabled(): Boolean
    fun getAppearance(): Theme
    fun getBranding(): KnowledgeProvider

    /**
     * The session state; the front page reads its agents and passes it into its success state.
     */
    fun getSession(): SettingsRepositoryImpl
    fun getMinimumIdentification(): VisitorStatus

    /**
     * Failure is reported in the returned Result, not thrown; preferredLocale may be null.
     */
    suspend fun updateCredentials(apiKey: String, preferredLocale: String?): Result<Unit>
}
