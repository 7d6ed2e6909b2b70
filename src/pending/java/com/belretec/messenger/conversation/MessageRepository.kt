package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

interface MessageRepository {
    val workspaceId: String
    val clientId: String
    val apiKey: String
    val pushToken: String?
    val deviceId: String?
    val widgetId: String
    val environment: String

    val language: String
    val baseUrl: String

    val widgetMode: WidgetMode.Type
    val isNativeChatEnabled: Boolean
    val nativeKnowledge: SettingsDto.NativeKnowledge?
    val elevio: SettingsDto.Elevio?
    val isMessengerEnabled: Boolean
    val appearance: FormConfig
    val branding: KnowledgeProvider

    val session: SettingsRepositoryImpl
    val endpoints: AccountStatus

    /**
     * Failure is reported in the returned Result, not thrown; pushToken may be null.
     */
    suspend fun updateCredentials(apiKey: String, pushToken: String?): Result<Unit>
}
