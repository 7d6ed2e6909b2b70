/*
 * Fetches messenger settings for an API key, picks one locale from the preferred, device and
 * organization locales limited to the bundled translations, and hands both to ChatSettings via
 * resolveSetting. The remaining getters only read ChatSettings, so they reflect whatever the last
 * successful updateCredentials stored. Most localized getters look up a per-language map keyed by
 * getLanguage and fall back to a default field when the entry is null or blank.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto
import com.belretec.messenger.settings.data.network.SettingsService
import java.util.Locale
import kotlinx.coroutines.withContext

internal class SettingsRepository(
    private val settingsService: SettingsService,
    private val settingsStorage: ChatSettings,
    private val availableTranslations: List<String>,
    private val dispatchersProvider: DispatcherProvider
) : MessengerSettings {

    override suspend fun updateCredentials(
        apiKey: String,
        preferredLocale: String?
    ): Result<Unit> {

        // The service call runs on the provider's dispatcher inside safeApiCall, labelled
        // getMessengerSettings, and the outcome is converted into a Kotlin Result.
        val response: Result<SettingsDto> = safeApiCall("getMessengerSettings") {
            withContext(dispatchersProvider.dispatcher) {
                settingsService.getMessengerSettings(messengerToken = apiKey)
            }
        }.toResult()

        // exceptionOrNull is non-null whenever isFailure is true, so the !! cannot throw; on
        // failure nothing is stored and no locale is resolved.
        if (response.isFailure) return Result.failure(response.exceptionOrNull()!!)

        val settings = response.getOrThrow()
        val localeToUse = resolveLocale(settings.general.availableLocales, preferredLocale)

        settingsStorage.resolveSetting(settings = settings, locale = localeToUse)

        return Result.success(Unit)
    }

    private fun resolveLocale(
        supportedLocalesFromApi: List<String>,
        preferredLocale: String?
    ): String {
        // Only the language code is taken, so a device set to en-US yields "en".
        val rawDeviceLocale: String = Locale.getDefault().language
        // Bokmål and Nynorsk both use the "no" translations
        val deviceLocale = when (rawDeviceLocale) {
            "nb", "nn" -> "no"
            else -> rawDeviceLocale
        }

        // Each organization locale contributes every bundled translation it contains as a
        // substring, the raw organization locales are added, and the set is then cut down to
        // bundled translations. Example: organization ["en-US","da"] with translations
        // ["en","da","de"] gives {en, da}.
        val allLocales =
            supportedLocalesFromApi.flatMap { locale ->
                availableTranslations.filter { translation ->
                    locale.contains(translation)
                }
            }.union(supportedLocalesFromApi)
                .intersect(availableTranslations.toSet())

        // The preferred locale counts only if it exactly matches an entry of allLocales; otherwise
        // it becomes null.
        var localeToUse: String? =
            preferredLocale?.takeIf { allLocales.contains(it) }

        if (localeToUse.isNullOrEmpty()) {
            // Device language used as is when it exactly matches an allowed locale.
            if (allLocales.contains(deviceLocale)) {
                localeToUse = deviceLocale
            } else if (allLocales.any { deviceLocale.contains(it, ignoreCase = true) }) {
                localeToUse = deviceLocale.substringBefore("-")
            } else {
                DixaLogger.verbose("Device locale does not match any of org locales. Stick to default")
                // With no match, the first organization locale acts as the default.
                val defaultLocale = supportedLocalesFromApi.firstOrNull()
                // An empty organization list resets the stored language and falls back to "en".
                if (defaultLocale == null) {
                    settingsStorage.resetLanguage()
                    localeToUse = "en"
                } else {
                    // The region after '_' or '-' is dropped and the rest lowercased, so "PT_br"
                    // becomes "pt"; this default is not checked against allLocales.
                    localeToUse = when {
                        defaultLocale.contains('_') -> {
                            defaultLocale.substringBefore('_')
                        }

                        defaultLocale.contains("-") -> {
                            defaultLocale.substringBefore("-")
                        }

                        else -> {
                            defaultLocale
                        }
                    }.lowercase()
                }
            }
        }

        DixaLogger.verbose(
            "Locale resolving:\n" +
                    "device -> $deviceLocale\n" +
                    "preferred -> $preferredLocale\n" +
                    "available -> $availableTranslations\n" +
                    "organization -> $supportedLocalesFromApi\n" +
                    "locale to be used -> $localeToUse"
        )

        return localeToUse
    }

    /**
     * Builds the session view model from stored data: three default agents, localized greeting
     * texts and the stored theme.
     */
    override fun getSession(): SettingsRepositoryImpl {
        val domains = settingsStorage.allowedDomains
        // allowedDomains entries serve as avatar URLs; Agent 1 takes the entry at index 1 and
        // Agent 2 the entry at index 0, and a missing index leaves that agent without an avatar.
        val secondAgentAvatar = domains.getOrNull(1)
        val firstAgentAvatar = domains.getOrNull(0)
        val thirdAgentAvatar = domains.getOrNull(2)

        val firstAgent = DefaultAgent(
            name = "Agent 1",
            avatarImageResource = secondAgentAvatar?.let { ImageSource.RemoteImage(it) }
        )
        val secondAgent = DefaultAgent(
            name = "Agent 2",
            avatarImageResource = firstAgentAvatar?.let { ImageSource.RemoteImage(it) }
        )
        val thirdAgent = DefaultAgent(
            name = "Agent 3",
            avatarImageResource = thirdAgentAvatar?.let { ImageSource.RemoteImage(it) }
        )

        val defaultAgentsOfOrganization = DefaultAgentsOfOrganization(
            firstAgentInfo = firstAgent,
            secondAgentInfo = secondAgent,
            thirdAgentInfo = thirdAgent,
        )
        // Title and subtitle each resolve the current language through getLanguage, which may
        // reset a blank stored language.
        val greetingMessages =
            GreetingMessages(
                subtitle = getSubtitle(),
                title = getTitle()
            )
        val appearance = settingsStorage.theme

        return SettingsRepositoryImpl(
            defaultAgentsOfOrganization,
            greetingMessages,
            appearance
        )
    }

    override fun getWorkspaceId(): String {
        var currentLocale: String? = settingsStorage.workspaceId
        // A null or blank stored workspace id falls back to defaultWorkspaceId.
        if (currentLocale.isNullOrBlank()) {
            currentLocale = settingsStorage.defaultWorkspaceId
        }
        return currentLocale
    }

    override fun getApiKey(): String {
        // The key is chosen per current language; a missing or blank entry falls back to
        // defaultApiKey.
        val currentLocale: String = getLanguage()
        var apiKeys: String? = settingsStorage.apiKeys[currentLocale]
        if (apiKeys.isNullOrBlank()) {
            apiKeys = settingsStorage.defaultApiKey
        }
        return apiKeys
    }

    override fun isMessengerEnabled(): Boolean {
        return settingsStorage.isMessengerEnabled
    }

    override fun getBaseUrl(): String {
        var baseUrl: String? = settingsStorage.baseUrl
        // A null or blank base URL is returned as an empty string.
        if (baseUrl.isNullOrBlank()) {
            baseUrl = ""
        }
        return baseUrl
    }

    override fun getLanguage(): String {
        var language = settingsStorage.language
        // A blank stored language is reset in storage as a side effect and "en" is returned.
        if (language.isNullOrBlank()) {
            settingsStorage.resetLanguage()
            language = "en"
        }
        return language
    }

    override fun getMinimumIdentification(): VisitorStatus {
        // The stored label is matched against each VisitorStatus label; a null or unknown label
        // yields ANONYMOUS.
        val label = settingsStorage.visitorStatusLabel
            ?: return VisitorStatus.ANONYMOUS

        return VisitorStatus.values().find { it.label == label }
            ?: VisitorStatus.ANONYMOUS
    }

    private fun getTitle(): String {
        val currentLocale: String = getLanguage()

        // Missing or blank per-language title falls back to defaultTitle.
        var titles: String? = settingsStorage.titles[currentLocale]
        if (titles.isNullOrBlank()) {
            titles = settingsStorage.defaultTitle
        }
        return titles
    }


    override fun getAppearance(): Theme {
        return settingsStorage.theme
    }


    private fun getSubtitle(): String {
        val currentLocale: String = getLanguage()

        // Missing or blank per-language subtitle falls back to defaultSubtitle.
        var subtitles: String? = settingsStorage.subtitles[currentLocale]
        if (subtitles.isNullOrBlank()) {
            subtitles = settingsStorage.defaultSubtitle
        }
        return subtitles
    }

    override fun getBranding(): KnowledgeProvider {
        return settingsStorage.knowledgeBaseIntegrationType
    }

    override fun getElevio(): SettingsDto.Elevio? {
        return settingsStorage.elevio
    }

    override fun getNativeKnowledge(): SettingsDto.NativeKnowledge? {
        return settingsStorage.nativeKnowledge
    }

    override fun isNativeChatEnabled(): Boolean {
        // True only when the provider is Elevio and an Elevio block with a non-empty companyId is
        // stored.
        val isElevio = settingsStorage.knowledgeBaseIntegrationType == KnowledgeProvider.Elevio
        val isCompanyIdValid = settingsStorage.elevio?.companyId?.isNotEmpty() ?: false
        return isElevio && isCompanyIdValid
    }


    override fun getElevioSearchBarPlaceholder(): String {
        // A null Elevio block, null placeholder map or blank entry for the current language all
        // fall back to defaultSearchBarPlaceholder.
        var placeholder: String? = settingsStorage.elevio?.searchBarPlaceholder?.get(getLanguage())
        if (placeholder.isNullOrBlank()) {
            placeholder = settingsStorage.defaultSearchBarPlaceholder
        }
        return placeholder
    }

    override fun getNativeSearchBarPlaceholder(): String {
        // Same lookup as getElevioSearchBarPlaceholder but from the native knowledge block.
        var placeholder: String? = settingsStorage.nativeKnowledge?.searchBarPlaceholder?.get(getLanguage())
        if (placeholder.isNullOrBlank()) {
            placeholder = settingsStorage.defaultSearchBarPlaceholder
        }
        return placeholder
    }

    override fun getEnvironment(): String {
        val currentLocale: String = getLanguage()

        // Environment is picked per current language, falling back to defaultEnvironment when
        // missing or blank.
        var environment: String? = settingsStorage.environments[currentLocale]
        if (environment.isNullOrBlank()) {
            environment = settingsStorage.defaultEnvironment
        }
        return environment
    }

    override fun getWidgetMode(): WidgetMode.Type {
        return settingsStorage.widgetModeType
    }

    override fun getPushToken(): String? {
        return settingsStorage.pushToken
    }

    override fun getDeviceId(): String? {
        return settingsStorage.deviceId
    }
}
