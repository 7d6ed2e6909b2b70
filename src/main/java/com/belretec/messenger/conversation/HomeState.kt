/*
 * Models home screen outcomes: an error carrying a chat status event, or a success bundling
 * organization settings, open and previous conversations, bulletin board items and knowledge-base
 * setup.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

internal sealed class HomeState {
    data class Error(val reason: ChatStatusEvent) : HomeState()

    /**
     * Elevio and native knowledge settings are nullable and may be absent.
     */
    data class Success(
        val organizationInfo: SettingsRepositoryImpl,
        val openConversations: List<Conversation>,
        val previousConversations: List<Conversation>,
        val bulletinBoard: List<BoardItem>,
        val knowledgeBaseIntegrationType: KnowledgeBaseType,
        val elevioIntegration: SettingsDto.Elevio?,
        val nativeKnowledgeIntegration: SettingsDto.NativeKnowledge?,
        val findArticlesButtonLabel: String,
        val widgetMode: WidgetMode.Type
    ) : HomeState()
}
