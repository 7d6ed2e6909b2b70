/*
 * Serves each ChatSettings value by reading the held SettingsDto on every access, so a later
 * resolveSetting changes what the getters return at once. Before the first resolveSetting, and
 * wherever a part is missing, getters fall back to empty maps or lists, empty default strings,
 * false, null, dark gray or the default widget mode. resetLanguage clears only the language and
 * keeps the settings.
 */
package com.belretec.messenger.conversation

import android.graphics.Color
import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto

/**
 * Keeps the last messenger settings received, with the language they are read in, so they stay in
 * effect until new ones arrive.
 */
internal class ChatSettingsStore : ChatSettings {
    /**
     * Written by resolveSetting and read by the getters; volatile makes each new value visible to
     * other threads, though settings and language are set one after the other.
     */
    @Volatile
    private var settings: SettingsDto? = null

    @Volatile
    override var language: String? = null
        private set

    private val general get() = settings?.general

    override fun resolveSetting(settings: SettingsDto, locale: String) {
        this.settings = settings
        language = locale
    }

    override fun resetLanguage() {
        language = null
    }
    override val allowedDomains: List<String> get() = settings?.avatars.orEmpty()
    override val theme: Theme
        get() {
            // Any parse failure, including a missing background, gives dark gray; the same color
            // fills both sides of the pair.
            val color = runCatching { Color.parseColor(settings?.style?.theme?.background) }.getOrDefault(Color.DKGRAY)
            return Theme(color to color)
        }
    override val workspaceId: String? get() = general?.bulletinBoardId
    override val defaultWorkspaceId: String get() = ""
    override val apiKeys: Map<String, String> get() = general?.findArticles.orEmpty()
    override val defaultApiKey: String get() = ""
    override val isMessengerEnabled: Boolean get() = general?.bulletinBoardEnabled ?: false
    override val baseUrl: String? get() = general?.logo
    override val visitorStatusLabel: String? get() = general?.minimumIdentification
    override val titles: Map<String, String> get() = general?.title.orEmpty()
    override val defaultTitle: String get() = ""
    override val subtitles: Map<String, String> get() = general?.description.orEmpty()
    override val defaultSubtitle: String get() = ""
    /**
     * Native knowledge wins when both integrations are set; with neither set, the integration is
     * disabled.
     */
    override val knowledgeBaseIntegrationType: KnowledgeProvider
        get() = when {
            nativeKnowledge != null -> KnowledgeProvider.NativeKnowledge
            elevio != null -> KnowledgeProvider.Elevio
            else -> KnowledgeProvider.Disabled
        }
    override val elevio: SettingsDto.Elevio? get() = general?.integrations?.elevio
    override val nativeKnowledge: SettingsDto.NativeKnowledge? get() = general?.integrations?.knowledge
    override val defaultSearchBarPlaceholder: String get() = ""
    override val environments: Map<String, String> get() = general?.startConversation.orEmpty()
    override val defaultEnvironment: String get() = ""
    /**
     * Falls back to DEFAULT_WIDGET_MODE when no settings or no widget mode were received.
     */
    override val widgetModeType: WidgetMode.Type
        get() = general?.widgetMode?.type ?: WidgetMode.Type.DEFAULT_WIDGET_MODE

    /** The form-without-conversation mode's organization id. */
    override val pushToken: String?
        get() = (general?.widgetMode as? WidgetMode.FormWithoutConversation)?.friendlyOrganizationId

    /** The form-without-conversation mode's endpoint id. */
    override val deviceId: String?
        get() = (general?.widgetMode as? WidgetMode.FormWithoutConversation)?.friendlyEndpointId
}
